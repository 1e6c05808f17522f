package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paid readings of the stand-in server, from data/cs.txt (type, fee, title, sample, reading
 * text). Orders are created for the posted birth data and confirmed only once billing says they
 * are paid; confirming stores the reading. r_code 13: no such order of the user, or not paid;
 * 19: the user's basic readings are used up (BASIC_LIMIT orders).
 */
final class CsRoutes {

    static final int BASIC_LIMIT = 2;
    static final String[] BIRTH = {"u_dc_l", "u_dc_s", "yal_both_year", "yal_both_month", "yal_both_day",
            "yal_both_hour", "yal_both_munite", "sex", "zws", "cs_lx"};

    static void register(StandInServer s) throws IOException {
        final Map<String, String[]> types = new HashMap<>();
        final List<String> fees = new ArrayList<>();
        for (String[] t : s.rows("cs.txt")) {
            types.put(t[0], t);
            fees.add(StandInServer.obj("fy_name", t[0], "fy_v", Double.parseDouble(t[1])));
        }
        // {no, u_id, cs_lx, birth text, u_name, reading text once confirmed (else null)}
        final List<String[]> orders = new ArrayList<>();
        s.route("/cesuan/QueryFeeList", (p, b) -> StandInServer.json("r_code", 0, "cs_fy_list", new StandInServer.Raw(fees)));
        for (final boolean basic : new boolean[]{false, true}) {
            String name = basic ? "Basic" : "";
            s.route("/cesuan/AddTo" + name + "Cs", (p, b) -> {
                for (String k : BIRTH) if (p.get(k) == null || p.get(k).isEmpty()) return StandInServer.code(12);
                String[] u = s.user(p);
                if (u == null) return StandInServer.code(10);
                String type = p.get("cs_lx");
                if (!types.containsKey(type) || basic != type.equals("history")) return StandInServer.code(12);
                synchronized (orders) {
                    int used = 0;
                    for (String[] o : orders) if (o[1].equals(u[0]) && o[2].equals("history")) used++;
                    if (basic && used >= BASIC_LIMIT) return StandInServer.code(19);
                    String no = "CS" + (1000 + orders.size());
                    String birth = Integer.parseInt(p.get("yal_both_year")) + "年" + Integer.parseInt(p.get("yal_both_month"))
                            + "月" + Integer.parseInt(p.get("yal_both_day")) + "日" + Integer.parseInt(p.get("yal_both_hour"))
                            + "时" + Integer.parseInt(p.get("yal_both_munite")) + "分";
                    orders.add(new String[]{no, u[0], type, birth, p.getOrDefault("u_name", ""), null});
                    return StandInServer.json("r_code", 0, "s_m_no", no);
                }
            });
            s.route("/cesuan/Confirm" + name + "Cs", (p, b) -> {
                if (s.user(p) == null) return StandInServer.code(10);
                String[] o = find(orders, p);
                if (o == null || basic != o[2].equals("history") || !Billing.isPaid(o[0])) return StandInServer.code(13);
                o[5] = types.get(o[2])[4].replace("{birth}", o[3]).replace("{name}", o[4]);
                return StandInServer.code(0);
            });
        }
        s.route("/cesuan/QueryCsSample", (p, b) -> {
            String[] t = types.get(p.getOrDefault("cs_lx", ""));
            return t == null ? StandInServer.code(12) : StandInServer.json("r_code", 0, "cs_content", t[3]);
        });
        s.route("/cesuan/QueryCsContent", (p, b) -> {
            if (s.user(p) == null) return StandInServer.code(10);
            String[] o = find(orders, p);
            return o == null || o[5] == null ? StandInServer.code(13) : StandInServer.json("r_code", 0, "cs_content", o[5]);
        });
        s.route("/cesuan/QueryMyCsList", (p, b) -> {
            String[] u = s.user(p);
            if (u == null) return StandInServer.code(10);
            List<String> list = new ArrayList<>();
            synchronized (orders) {
                for (String[] o : orders) {
                    if (o[1].equals(u[0]) && o[5] != null) {
                        list.add(StandInServer.obj("cs_no", o[0], "cs_lx", o[2], "cs_title", types.get(o[2])[2] + " " + o[3]));
                    }
                }
            }
            return StandInServer.json("r_code", 0, "cs_list", new StandInServer.Raw(list));
        });
    }

    /** The order cs_no of the user u_id, or null. */
    static String[] find(List<String[]> orders, Map<String, String> p) {
        synchronized (orders) {
            for (String[] o : orders) if (o[0].equals(p.get("cs_no")) && o[1].equals(p.get("u_id"))) return o;
        }
        return null;
    }
}

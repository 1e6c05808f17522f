package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The articles of the stand-in server, seeded from data/artic.txt (a_id, u_id, title, time ms,
 * likes, comments, style, ly_str, content) and kept with the ones submitted while it runs; the
 * user info that the article form asks for. Lists come newest first, PAGE rows a page.
 */
final class ArticRoutes {

    static final int PAGE = 10;

    static void register(StandInServer s) throws IOException {
        final List<String[]> artics = s.rows("artic.txt");
        s.route("/user/QueryUserInfo", (p, body) -> {
            String[] u = s.user(p);
            return u == null ? StandInServer.code(10) : StandInServer.json("r_code", 0, "u_state", Integer.parseInt(u[4]));
        });
        s.route("/artic/SubmitArtic", (p, body) -> {
            String[] u = s.user(p);
            if (u == null) return StandInServer.code(10);
            if (!u[5].equals("1")) return StandInServer.code(14);
            synchronized (artics) {
                String id = "" + (artics.size() + 1);
                artics.add(new String[]{id, u[0], p.get("title"), "" + System.currentTimeMillis(), "0", "0",
                        p.getOrDefault("style", "0"), p.get("ly_str"), p.get("content")});
                return StandInServer.json("r_code", 0, "a_id", Integer.parseInt(id));
            }
        });
        s.route("/artic/QueryArticList", (p, body) -> {
            String uid = p.get("u_id");
            if (uid != null && s.user(p) == null) return StandInServer.code(10);
            String type = p.getOrDefault("a_type", "-1");
            List<String[]> found = new ArrayList<>();
            synchronized (artics) {
                for (String[] a : artics) {
                    if ((type.equals("-1") || type.equals(a[6])) && (uid == null || uid.equals(a[1]))) found.add(a);
                }
            }
            found.sort(Comparator.comparingLong((String[] a) -> Long.parseLong(a[3])).reversed());
            int from = Integer.parseInt(p.getOrDefault("page", "0")) * PAGE;
            List<String> page = new ArrayList<>();
            for (int i = from; i < Math.min(from + PAGE, found.size()); i++) {
                String[] a = found.get(i), u = s.users.get(a[1]);
                page.add(StandInServer.obj("a_id", Integer.parseInt(a[0]), "u_id", a[1], "a_title", a[2],
                        "a_u_t", Long.parseLong(a[3]), "a_zan", Integer.parseInt(a[4]), "a_pl", Integer.parseInt(a[5]),
                        "ly_str", a[7], "u_name", u[1], "u_p_id", u[3], "u_sex", Integer.parseInt(u[2])));
            }
            return StandInServer.json("r_code", 0, "r_page", new StandInServer.Raw(page));
        });
        s.route("/artic/QuerySingleArtic", (p, body) -> {
            String[] a = find(artics, p.get("a_id"));
            if (a == null) return StandInServer.code(12);
            return StandInServer.json("r_code", 0, "a_title", a[2], "a_content", a[8], "ly_str", a[7]);
        });
        s.route("/artic/ZanArtic", (p, body) -> count(s, artics, p, 4, "a_zan"));
        s.route("/artic/AddArticPl", (p, body) -> {
            String text = p.get("pl_content");
            return text == null || text.isEmpty() ? StandInServer.code(12) : count(s, artics, p, 5, "a_pl");
        });
    }

    /** Adds one to column col of the article a_id for a known user and answers the new count. */
    static byte[] count(StandInServer s, List<String[]> artics, java.util.Map<String, String> p, int col, String key) {
        if (s.user(p) == null) return StandInServer.code(10);
        synchronized (artics) {
            String[] a = find(artics, p.get("a_id"));
            if (a == null) return StandInServer.code(12);
            a[col] = "" + (Integer.parseInt(a[col]) + 1);
            return StandInServer.json("r_code", 0, key, Integer.parseInt(a[col]));
        }
    }

    static String[] find(List<String[]> artics, String id) {
        synchronized (artics) {
            for (String[] a : artics) if (a[0].equals(id)) return a;
        }
        return null;
    }
}

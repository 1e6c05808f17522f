package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The document tree of the stand-in server, from data/xl.txt (id, parent id with 0 the root, 1 for
 * a folder or 0 for a document, title, text).
 */
final class XlRoutes {

    static void register(StandInServer s) throws IOException {
        final List<String[]> docs = s.rows("xl.txt");
        s.route("/xl/QueryRootXl", (p, body) -> page(docs, "0"));
        s.route("/xl/QueryChildXl", (p, body) -> {
            String[] parent = find(docs, p.get("xl_p_id"));
            return parent == null || !parent[2].equals("1") ? StandInServer.code(12) : page(docs, parent[0]);
        });
        s.route("/xl/QuerySingleXl", (p, body) -> {
            String[] doc = find(docs, p.get("xl_id"));
            if (doc == null || !doc[2].equals("0")) return StandInServer.code(12);
            return StandInServer.json("r_code", 0, "xl_content", doc[4]);
        });
    }

    static String[] find(List<String[]> docs, String id) {
        for (String[] d : docs) if (d[0].equals(id)) return d;
        return null;
    }

    static byte[] page(List<String[]> docs, String parentId) {
        List<String> page = new ArrayList<>();
        for (String[] d : docs) {
            if (d[1].equals(parentId)) {
                page.add(StandInServer.obj("id", Integer.parseInt(d[0]), "xl_title_p", Integer.parseInt(d[1]),
                        "xl_f", Integer.parseInt(d[2]), "xl_title", d[3]));
            }
        }
        return StandInServer.json("r_code", 0, "r_page", new StandInServer.Raw(page));
    }
}

package standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The collection move: each user's moved-out collection file, kept in memory. Upload stores the
 * request body, Download returns it (HTTP 404 when nothing is stored), Clear removes it.
 */
final class CollectRoutes {

    static void register(StandInServer s) throws IOException {
        final Map<String, byte[]> files = new HashMap<>();
        s.route("/collect/Upload", (p, body) -> {
            if (s.user(p) == null) return StandInServer.code(10);
            files.put(p.get("u_id"), body);
            return StandInServer.code(0);
        });
        s.route("/collect/Download", (p, body) -> files.get(p.getOrDefault("u_id", "")));
        s.route("/collect/Clear", (p, body) -> {
            if (s.user(p) == null) return StandInServer.code(10);
            files.remove(p.get("u_id"));
            return StandInServer.code(0);
        });
    }
}

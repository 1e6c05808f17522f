package standin;

import java.io.IOException;

final class ArticRoutes {

    static void register(StandInServer s) throws IOException {
    }
}

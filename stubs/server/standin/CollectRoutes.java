package standin;

import java.io.IOException;

final class CollectRoutes {

    static void register(StandInServer s) throws IOException {
    }
}

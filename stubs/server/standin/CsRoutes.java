package standin;

import java.io.IOException;

final class CsRoutes {

    static void register(StandInServer s) throws IOException {
    }
}

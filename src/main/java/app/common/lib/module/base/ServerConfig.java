/*
 * Reads the base address from a JVM system property each time one is built; the context is not
 * used, and the default applies when the property is unset.
 */
package app.common.lib.module.base;

import android.content.Context;

/**
 * The one setting that points at the app's server: the system property "mdsliuyao.server", else
 * http://localhost:8080. Tests and runs set it to the stand-in server on this machine.
 */
public class ServerConfig {

    public String baseUrl;

    public ServerConfig(Context context) {
        baseUrl = url();
    }

    public static String url() {
        return System.getProperty("mdsliuyao.server", "http://localhost:8080");
    }
}

/*
 * Static flags shared across the whole process; only their defaults are set here.
 */
package app.common.lib.module.user;

/**
 * userState: the signed-in user's u_state from the server (2 may not post). fontScaleEnabled: the
 * chart screen keeps its text at scale 1 whatever the system's font scale.
 */
public class AppConfig {

    public static int userState = 0;

    public static boolean fontScaleEnabled = false;
}

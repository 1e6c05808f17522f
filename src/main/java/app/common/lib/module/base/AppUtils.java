/*
 * Static helpers that request screens call before sending and after a reply: a network check, a
 * sign-in check on the static userId, the shared r_code messages, and the split of a two-part code
 * text. Each failing check shows its own toast, so callers only need to return on false.
 */
package app.common.lib.module.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import liuyao.common.app.core.base.DcInfo;

/**
 * The signed-in user and the checks made before a request. userId is set by the sign-in, which this
 * program does not hold; runs and tests set it in its place. Empty means nobody is signed in.
 */
public class AppUtils {

    /** r_code of a request from a user the server does not know (not signed in). */
    public static final int CODE_NOT_SIGNED_IN = 10;
    /** r_code of a request whose parameters the server can't use. */
    public static final int CODE_BAD_PARAMS = 12;

    public static String userId = "";

    public static boolean isLoggedIn(Context context) {
        // Null and empty both count as signed out; the context is not used.
        return userId != null && userId.length() > 0;
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, no active network, or a network that is present but not
        // connected all end in the toast below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) return true;
        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** A request to the user's own data needs the network and a signed-in user. */
    public static boolean canRequest(Context context) {
        // The network is checked first, so with no network only 网络异常 is shown, never both toasts.
        if (!checkNetwork(context)) return false;
        if (isLoggedIn(context)) return true;
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Shows the message of a code that means the same on every screen and returns true; returns
     * false for a code that the caller must deal with.
     */
    public static boolean handleErrorCode(int code, Context context) {
        if (code == CODE_NOT_SIGNED_IN) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (code == CODE_BAD_PARAMS) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** Splits the device's code text "long,short" (AppInfo.dcText); null when it can't. */
    public static DcInfo parseDc(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        // Exactly two non-empty parts are needed: "a,b" gives dcL a and dcS b, while "a," splits
        // to one part, ",b" has an empty first part and "a,b,c" has three, so all of those give
        // null.
        if (parts.length != 2 || parts[0].length() < 1 || parts[1].length() < 1) return null;
        DcInfo dc = new DcInfo();
        dc.dcL = parts[0];
        dc.dcS = parts[1];
        return dc;
    }
}

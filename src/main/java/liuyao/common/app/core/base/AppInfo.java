/*
 * Gathers two values once, at construction: the server base URL and the device code text. The
 * device code is ANDROID_ID and Build.MODEL joined by a comma.
 */
package liuyao.common.app.core.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.common.lib.module.base.ServerConfig;

/**
 * The server's address (ServerConfig's setting) and the device's code text "id,model" that
 * AppUtils.parseDc splits; dcText is null when the device has no id.
 */
public class AppInfo {

    public String serverUrl;
    public String dcText;

    public AppInfo(Context context) {
        serverUrl = new ServerConfig(context).baseUrl;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the secure setting returns null, dcText is null rather than the text "null,"
        // followed by the model.
        dcText = id == null ? null : id + "," + Build.MODEL;
    }
}

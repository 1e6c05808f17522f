/*
 * One call both checks and asks: on false the system prompt is up, and its answer goes to the
 * activity's onRequestPermissionsResult with request code 1, not back to this method.
 */
package app.common.lib.module.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The storage permission that the collection, the screenshots and the articles need: true when it
 * is granted, else it is asked for and false is returned.
 */
public class PermissionChecker {

    public static boolean checkPermission(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }
}

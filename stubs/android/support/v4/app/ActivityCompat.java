// Stand-in for the Android support library's ActivityCompat, which no registry serves:
// hands on to the platform Activity's own permission calls.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Calls the API 23 platform method directly; the library checks the version first.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}

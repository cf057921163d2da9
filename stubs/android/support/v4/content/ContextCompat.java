// Stand-in for the Android support library's ContextCompat, which no registry serves:
// hands on to the platform Context.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Needs API 23; the library falls back on older versions.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}

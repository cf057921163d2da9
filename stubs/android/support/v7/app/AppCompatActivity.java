// Stand-in for the Android support library's AppCompatActivity, which no registry serves:
// the platform Activity, with nothing added.
package android.support.v7.app;

import android.app.Activity;

/**
 * Has no support action bar, unlike the library's.
 */
public class AppCompatActivity extends Activity {
}

package harry.love.pip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

/** What the app's tests share: the runner, the image loader's end, following one screen to the next. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The ImageLoader is a singleton that outlives a test, so it is destroyed here; otherwise the
     * next test's init has no effect.
     */
    @After
    public void stopImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Starts the screen that {@code from} has just started, with the intent it used. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each start can be followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, the same as a real launch.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void idle() {
        // Runs everything posted to the main looper, such as layout passes and dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

/*
 * Follows the editor from the frame list to a saved file. Each test opens the editor on the second
 * frame and answers the photo request made at start with a plain red 40x60 PNG written to the
 * cache. The tests then check the cut photo, a frame change from the sideways list, a sticker
 * coming back, and saving.
 */
package harry.love.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import harry.love.pip.activity.HARRY_LOVE_PIP_ImageEdit;
import harry.love.pip.activity.HARRY_LOVE_PIP_Sticker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTest {

    HARRY_LOVE_PIP_ImageEdit editor;
    Intent pick;

    /** Opens the editor on the second frame (a rounded square window) and answers its picker with a red photo. */
    @Before
    public void openOnARedPhoto() throws Exception {
        editor = FrameListTest.openEditor(1);
        // The first intent the editor starts must be the image picker, because onCreate asks for
        // the photo straight away.
        pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult calls onActivityResult with a file Uri, which the content resolver opens
        // directly.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Returns whichever cut bitmap is shown; cutPhoto replaces it on every change of photo or
     * mask.
     */
    Bitmap photo() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
    }

    @Test
    public void thePhotoShowsOnlyInsideTheMask() {
        assertEquals(Color.RED, photo().getPixel(300, 300));
        assertEquals(Color.RED, photo().getPixel(130, 130));
        // Coordinates are mask pixels: the centre and (130, 130) fall inside the rounded square,
        // and the corner at (20, 20) is transparent.
        assertEquals(0, Color.alpha(photo().getPixel(20, 20)));
    }

    @Test
    public void aFrameInTheSidewaysListChangesFrameAndMask() throws Exception {
        ((ViewGroup) editor.findViewById(R.id.relist)).getChildAt(2).performClick();
        // Tapping child 2 picks the third frame. The same red photo is then cut again by the new
        // mask.
        ImageView frame = editor.findViewById(R.id.frame);
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap().sameAs(asset("pip/frame3.png")));
        // The third mask is a diamond: the square's corner is cut away now.
        assertEquals(0, Color.alpha(photo().getPixel(130, 130)));
        assertEquals(Color.RED, photo().getPixel(300, 300));
    }

    @Test
    public void aPickedStickerLandsOnThePicture() throws Exception {
        ViewGroup picture = editor.findViewById(R.id.pic);
        int before = picture.getChildCount();
        editor.findViewById(R.id.sticker).performClick();
        // peek leaves the intent queued for follow, and keeps the request so results can be sent
        // back to the editor.
        Intent request = shadowOf(editor).peekNextStartedActivity();
        HARRY_LOVE_PIP_Sticker sticker = follow(editor, HARRY_LOVE_PIP_Sticker.class);

        sticker.findViewById(R.id.emoji).performClick();
        // The emoji tab shows its highlighted icon and the comic tab its plain one.
        assertEquals(R.drawable.smiley_hower, shadowOf(((ImageView) sticker.findViewById(R.id.emoji)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.boom, shadowOf(((ImageView) sticker.findViewById(R.id.comic)).getDrawable()).getCreatedFromResId());
        GridView grid = sticker.findViewById(R.id.grid);
        // Item 1 is the second emoji; choosing it finishes the sticker screen with RESULT_OK and
        // stickBit set to emoji2.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
        assertTrue(HARRY_LOVE_PIP_ImageEdit.stickBit.sameAs(asset("emoji/emoji2.png")));

        // A cancelled result adds no child. An OK result adds exactly one, last in the layout,
        // showing stickBit.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(before, picture.getChildCount());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(before + 1, picture.getChildCount());
        ImageView added = (ImageView) picture.getChildAt(before);
        assertTrue(((BitmapDrawable) added.getDrawable()).getBitmap().sameAs(HARRY_LOVE_PIP_ImageEdit.stickBit));
    }

    @Test
    public void saveWritesThePictureAsAPng() throws Exception {
        // Idling lays out the picture layout, which save needs to get a non-zero size.
        idle();
        editor.findViewById(R.id.save).performClick();
        File[] saved = HARRY_LOVE_PIP_ImageEdit.saveFolder(editor).listFiles();
        assertEquals(1, saved.length);
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        View picture = editor.findViewById(R.id.pic);
        Bitmap png;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            png = BitmapFactory.decodeStream(in);
        }
        assertEquals(picture.getWidth(), png.getWidth());
        // The PNG has the layout's width, and its centre pixel is red because the photo fills the
        // window there.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }
}

/*
 * Drives the text screen from the editor. The entry dialog refuses empty text, the font grid and
 * colour picker restyle the shown text, and Done hands a bitmap of it back through the editor's
 * stickBit. The second test checks that cancelling the entry dialog closes the whole screen only
 * when no text has been entered yet.
 */
package harry.love.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import harry.love.pip.activity.HARRY_LOVE_PIP_AddText;
import harry.love.pip.activity.HARRY_LOVE_PIP_ImageEdit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest extends AppTest {

    HARRY_LOVE_PIP_ImageEdit editor;

    @Before
    public void openEditor() {
        // Each test reaches the editor through the home screen and the frame list, on the first
        // frame.
        editor = FrameListTest.openEditor(0);
    }

    HARRY_LOVE_PIP_AddText openAddText() {
        editor.findViewById(R.id.text).performClick();
        return follow(editor, HARRY_LOVE_PIP_AddText.class);
    }

    /**
     * Types into the newest dialog and submits it, then returns the dialog so the caller can check
     * whether it closed.
     */
    static Dialog enter(String words) {
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.entertext)).setText(words);
        entry.findViewById(R.id.submit).performClick();
        return entry;
    }

    @Test
    public void textWithFontAndColourComesBackAsABitmap() throws Exception {
        HARRY_LOVE_PIP_AddText screen = openAddText();
        Dialog entry = enter("");
        assertTrue(entry.isShowing());
        // Empty input leaves the dialog open and sets the "Enter Text" error on the field.
        assertEquals("Enter Text", ((EditText) entry.findViewById(R.id.entertext)).getError().toString());
        enter("Hi");
        assertFalse(entry.isShowing());
        TextView text = screen.findViewById(R.id.text);
        assertEquals("Hi", text.getText().toString());

        screen.findViewById(R.id.style).performClick();
        GridView styles = ShadowDialog.getLatestDialog().findViewById(R.id.stylelist);
        // Idling lets the grid lay out its cells, so the child count matches the number of font
        // files.
        idle();
        String[] fonts = screen.getAssets().list("fonts");
        assertEquals(fonts.length, styles.getChildCount());
        styles.performItemClick(styles.getChildAt(1), 1, 1);
        Paint expected = new Paint();
        expected.setTypeface(Typeface.createFromAsset(screen.getAssets(), "fonts/" + fonts[1]));
        expected.setTextSize(text.getTextSize());
        // Typefaces are compared through the width they give "Hi" at the same size, set on a paint
        // loaded from the second font file.
        assertEquals(expected.measureText("Hi"), text.getPaint().measureText("Hi"), 0.01f);

        screen.findViewById(R.id.color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(4).performClick();
        // The fifth swatch of the first row is expected to be green, and the positive button
        // applies it.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        idle();
        screen.findViewById(R.id.relDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap sticker = HARRY_LOVE_PIP_ImageEdit.stickBit;
        // A width equal to the TextView's shows the bitmap is a drawing of that view. A green
        // pixel across its middle row shows the colour was kept.
        assertEquals(text.getWidth(), sticker.getWidth());
        boolean green = false;
        for (int x = 0; x < sticker.getWidth(); x++) {
            green |= sticker.getPixel(x, sticker.getHeight() / 2) == Color.GREEN;
        }
        assertTrue(green);
    }

    @Test
    public void cancelLeavesOnlyBeforeTheFirstText() {
        HARRY_LOVE_PIP_AddText screen = openAddText();
        enter("Hi");
        // Once text exists, tapping it reopens the entry dialog, and cancelling only closes that
        // dialog.
        screen.findViewById(R.id.text).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        assertFalse(screen.isFinishing());

        HARRY_LOVE_PIP_AddText fresh = openAddText();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // A fresh screen with no text finishes when its first dialog is cancelled.
        assertTrue(fresh.isFinishing());
    }
}

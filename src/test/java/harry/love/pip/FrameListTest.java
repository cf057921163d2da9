/*
 * Covers the frame list reached from the home screen's collage button. It also gives the other
 * tests openEditor, which taps a cell and starts the editor with the intent that the tap produced.
 * The list must finish once a frame is picked, and the editor must then show the frame at that
 * index and the full mask listing from assets.
 */
package harry.love.pip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import harry.love.pip.Utility.HARRY_LOVE_PIP_Utils;
import harry.love.pip.activity.HARRY_LOVE_PIP_ImageEdit;
import harry.love.pip.activity.HARRY_LOVE_PIP_List;
import harry.love.pip.activity.HARRY_LOVE_PIP_MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FrameListTest extends AppTest {

    static HARRY_LOVE_PIP_List openList() {
        HARRY_LOVE_PIP_MainActivity home = Robolectric.setupActivity(HARRY_LOVE_PIP_MainActivity.class);
        home.findViewById(R.id.ivCollage).performClick();
        return follow(home, HARRY_LOVE_PIP_List.class);
    }

    /** Taps the frame at {@code index} in the list and starts the editor that the tap opens. */
    static HARRY_LOVE_PIP_ImageEdit openEditor(int index) {
        HARRY_LOVE_PIP_List list = openList();
        GridView grid = list.findViewById(R.id.grid);
        // getView builds the cell for the click, so the tap does not wait for the grid to be laid
        // out.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        assertTrue(list.isFinishing());
        return follow(list, HARRY_LOVE_PIP_ImageEdit.class);
    }

    @Test
    public void collageShowsTheThumbnailsAndBackResetsClick() throws Exception {
        HARRY_LOVE_PIP_List list = openList();
        assertEquals(list.getString(R.string.app_name), ((TextView) list.findViewById(R.id.title)).getText().toString());
        GridView grid = list.findViewById(R.id.grid);
        idle();
        // After idling there is one cell per file in assets/thumb.
        assertEquals(list.getAssets().list("thumb").length, grid.getChildCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.img);
        // The image loader reads the thumbnail on its own thread and posts it to the main looper.
        for (int i = 0; i < 100 && first.getDrawable() == null; i++) {
            // The loop waits at most 100 rounds of 20 ms, about two seconds, for the first
            // thumbnail.
            Thread.sleep(20);
            idle();
        }
        assertTrue(first.getDrawable() != null);

        list.findViewById(R.id.relBack).performClick();
        // Back from the list sets the home screen's static click back to 0 and finishes the list.
        assertEquals(0, HARRY_LOVE_PIP_MainActivity.click);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aThumbnailOpensTheEditorOnTheFrameAndMaskAtItsIndex() throws Exception {
        HARRY_LOVE_PIP_ImageEdit editor = openEditor(2);
        // The tapped index becomes pos, and listImage holds pip/frame3.png decoded for index 2.
        assertEquals(2, HARRY_LOVE_PIP_ImageEdit.pos);
        assertTrue(asset("pip/frame3.png").sameAs(HARRY_LOVE_PIP_Utils.listImage));
        ImageView frame = editor.findViewById(R.id.frame);
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap().sameAs(asset("pip/frame3.png")));
        assertArrayEquals(editor.getAssets().list("pipmask"), HARRY_LOVE_PIP_ImageEdit.masks);
    }
}

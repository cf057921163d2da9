/*
 * Runs the picture-in-picture editor. onCreate loads the mask at the static index pos from
 * assets/pipmask, shows the frame bitmap held in the utility class, fills the sideways frame list
 * and opens the system photo picker at once. A picked photo is decoded in onActivityResult, and
 * cutPhoto scales it to cover the mask and keeps only the pixels where the mask is opaque. setMask
 * runs the cut again, so a new mask reshapes the photo already picked. The sticker and text
 * screens hand back a bitmap through the static stickBit, which becomes a draggable child of the
 * picture layout. save renders that layout to a PNG in saveFolder, the same folder the my-work
 * grid lists.
 */
package harry.love.pip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import harry.love.pip.R;
import harry.love.pip.Utility.HARRY_LOVE_PIP_Utils;
import harry.love.pip.adapter.HARRY_LOVE_PIP_ReListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: a gallery photo cut to the frame's mask lies under the frame; stickers and text are
 * laid on top and can be dragged; save writes the whole picture as a PNG.
 */
public class HARRY_LOVE_PIP_ImageEdit extends AppCompatActivity implements View.OnClickListener {

    /** The sticker or text bitmap that the sticker and text screens leave before RESULT_OK. */
    public static Bitmap stickBit;
    /** Index of the frame picked in the list; its mask has the same index in pipmask. */
    public static int pos;
    /** Stays false: frames are changed in the editor's own list, never by reopening the list. */
    public static boolean bool_frame;
    /** File names of assets/pipmask, matched to assets/pip by index. */
    public static String[] masks;

    /**
     * Both the sticker and text screens are started with PICK_STICKER, because each hands back its
     * result the same way, through stickBit.
     */
    private static final int PICK_PHOTO = 1;
    private static final int PICK_STICKER = 2;

    ImageView back, photo, frame;
    RelativeLayout relBack, pic;
    /**
     * picked is the last decoded photo and mask the current mask; both stay null until loaded, and
     * cutPhoto does nothing until both are set.
     */
    Bitmap picked, mask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_love_pip_activity_image_edit);
        back = (ImageView) findViewById(R.id.back);
        relBack = (RelativeLayout) findViewById(R.id.relBack);
        pic = (RelativeLayout) findViewById(R.id.pic);
        photo = (ImageView) findViewById(R.id.photo);
        frame = (ImageView) findViewById(R.id.frame);

        // Scaled from the 1080x1920 reference like the back button of the other screens.
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(paramsBack);

        // masks is read from the asset listing on each create, and pos must index into it. If the
        // listing or the open throws IOException, mask stays null, so no photo is ever cut.
        try {
            masks = getAssets().list("pipmask");
            InputStream in = getAssets().open("pipmask/" + masks[pos]);
            // No photo exists yet at this point, so the cutPhoto call inside setMask returns
            // early; the real cut happens once the picker answers.
            setMask(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // listImage must already hold the frame bitmap before this screen starts.
        setFrame(HARRY_LOVE_PIP_Utils.listImage);

        RecyclerView relist = (RecyclerView) findViewById(R.id.relist);
        relist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relist.setAdapter(new HARRY_LOVE_PIP_ReListAdapter(this, HARRY_LOVE_PIP_Utils.listImages, HARRY_LOVE_PIP_Utils.folder));

        relBack.setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // The editor asks for its photo straight away, so the first result this screen gets is
        // normally the picker's.
        pickPhoto();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relBack) {
            onBackPressed();
        } else if (v.getId() == R.id.gallery) {
            pickPhoto();
        } else if (v.getId() == R.id.sticker) {
            startActivityForResult(new Intent(this, HARRY_LOVE_PIP_Sticker.class), PICK_STICKER);
        } else if (v.getId() == R.id.text) {
            startActivityForResult(new Intent(this, HARRY_LOVE_PIP_AddText.class), PICK_STICKER);
        } else if (v.getId() == R.id.save) {
            save();
        }
    }

    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled result is dropped, so a cancelled picker keeps the previous photo and a
        // cancelled sticker or text screen adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_PHOTO) {
            // try-with-resources closes the stream. A failure to open or read it only shows a
            // toast and leaves the previous photo in place.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                picked = BitmapFactory.decodeStream(in);
                cutPhoto();
            } catch (IOException e) {
                Toast.makeText(this, "Could not open the photo", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == PICK_STICKER) {
            // The result intent is not read. The bitmap comes from the static field that the other
            // screen set before it finished.
            addSticker(stickBit);
        }
    }

    public void setFrame(Bitmap bitmap) {
        frame.setImageBitmap(bitmap);
    }

    public void setMask(Bitmap bitmap) {
        mask = bitmap;
        cutPhoto();
    }

    /**
     * Draws the photo over the whole mask, cropped to its shape from the centre, and keeps it only
     * where the mask is opaque.
     */
    void cutPhoto() {
        if (picked == null || mask == null) {
            return;
        }
        // The cut bitmap always has the mask's size, so it lines up pixel for pixel with the mask
        // whatever the photo's size.
        int w = mask.getWidth(), h = mask.getHeight();
        Bitmap cut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // Taking the larger ratio makes the photo cover the mask in both directions. For example,
        // a 40x60 photo on a 600x600 mask gives max(15, 10) = 15, so the photo is drawn at
        // 600x900.
        float scale = Math.max((float) w / picked.getWidth(), (float) h / picked.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // This centres the scaled photo. In the 600x900 case the shift is (0, -150), so 150 pixels
        // are cut from the top and 150 from the bottom.
        matrix.postTranslate((w - picked.getWidth() * scale) / 2, (h - picked.getHeight() * scale) / 2);
        // Bitmap filtering smooths the photo when it is scaled up or down.
        canvas.drawBitmap(picked, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        // DST_IN keeps the photo already drawn, multiplied by the mask's alpha, so the photo is
        // cleared wherever the mask is transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Each cut is a new bitmap that replaces the one shown.
        photo.setImageBitmap(cut);
    }

    /**
     * Each call adds a new centred view on top of the earlier children, so later stickers cover
     * earlier ones.
     */
    void addSticker(Bitmap bitmap) {
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // One listener serves every sticker. Its offsets are reset on each press, so they only
        // describe the sticker being held.
        sticker.setOnTouchListener(drag);
        pic.addView(sticker, params);
    }

    /** Moves a sticker with the finger that holds it. */
    private final View.OnTouchListener drag = new View.OnTouchListener() {
        // dx and dy hold the gap between the view's translation and the finger's screen position
        // at the press.
        float dx, dy;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates do not shift as the view moves. For example, with
                // translation 0 and a press at x 500, dx is -500; moving the finger to 560 sets
                // the translation to 60.
                dx = v.getTranslationX() - event.getRawX();
                dy = v.getTranslationY() - event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setTranslationX(event.getRawX() + dx);
                v.setTranslationY(event.getRawY() + dy);
            }
            // Returning true keeps the move events coming to this view.
            return true;
        }
    };

    /** The folder on the device's storage that pictures are saved to and listed from. */
    public static File saveFolder(Context context) {
        // The folder is named after the app_name string. Editor saves and the my-work list both
        // resolve it here.
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    void save() {
        // pic must be laid out first, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the layout captures the cut photo, the frame and every sticker, in child order.
        pic.draw(new Canvas(bitmap));
        File dir = saveFolder(this);
        // If the folder cannot be made, the FileOutputStream below throws and the failure toast is
        // shown.
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Shows a grid of thumbnails read from an asset folder and turns a tap into a chosen frame image
 * for the editor screen. onCreate wires the views, sizes the back icon, fills the grid through
 * setAdapter, then sets up the image loader and the tap handler. A tap at position N loads the Nth
 * entry of the "pip" asset folder as a bitmap and hands it over through static fields on
 * HARRY_LOVE_PIP_Utils and HARRY_LOVE_PIP_ImageEdit, not through Intent extras. The mode comes
 * from the static HARRY_LOVE_PIP_MainActivity.click, which this screen resets to 0 when the user
 * goes back.
 */
package harry.love.pip.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import harry.love.pip.R;
import harry.love.pip.Utility.HARRY_LOVE_PIP_Utils;
import harry.love.pip.adapter.HARRY_LOVE_PIP_ListAdapter;

import java.io.InputStream;

public class HARRY_LOVE_PIP_List extends AppCompatActivity {
    private static final String TAG =  HARRY_LOVE_PIP_List.class.getSimpleName();


    ImageView back;
    TextView title;
    GridView grid;
    HARRY_LOVE_PIP_ListAdapter adapter;

    private String strThumb;
    private String[] strthumbList;

    Drawable thumbDrawable, frameDrawable;
    InputStream thumbStream, frameStream;

    ImageLoader imageLoader;
    Typeface typeface;
    RelativeLayout relBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_love_pip_activity_list);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        relBack = (RelativeLayout) findViewById(R.id.relBack);

        grid = (GridView) findViewById(R.id.grid);

        // The main screen's collage button sets click to 2. Only in that case does strThumb get a
        // folder name, and both setAdapter and the tap handler read it.
        if (HARRY_LOVE_PIP_MainActivity.click == 2) {
            title.setText(getResources().getString(R.string.app_name));
            strThumb = "thumb";
        }

        relBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        title.setTypeface(typeface);

        // Width is widthPixels*60/1080 and height is heightPixels*60/1920, multiplied first and
        // then divided as ints, so on a 720 by 1280 screen both come to 40 pixels.
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(paramsBack);

        setAdapter();
        initImageLoader();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position is stored for the editor and indexes both the thumbnail
                // listing and the "pip" listing, so the two folders are paired entry by entry.
                HARRY_LOVE_PIP_ImageEdit.pos = position;

                try {
                    thumbStream = getAssets().open(strThumb + "/" + strthumbList[position]);
                    thumbDrawable = Drawable.createFromStream(thumbStream, null);
                    thumbStream.close();

                    // The folder name and its listing are written to shared static fields and
                    // listed again on every tap.
                    HARRY_LOVE_PIP_Utils.folder = "pip";
                    HARRY_LOVE_PIP_Utils.listImages = getResources().getAssets().list(HARRY_LOVE_PIP_Utils.folder);

                    frameStream = getAssets().open(HARRY_LOVE_PIP_Utils.folder + "/" + HARRY_LOVE_PIP_Utils.listImages[position]);
                    frameDrawable = Drawable.createFromStream(frameStream, null);
                    frameStream.close();

                    Log.e(TAG, "InputStream:: "+ frameStream);
                    Log.e(TAG, "Drawable:: "+ frameDrawable);
                    Log.e(TAG, "HARRY_LOVE_PIP_List Images:: " + HARRY_LOVE_PIP_Utils.listImages);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // If opening or decoding failed above, frameDrawable may still hold the previous
                // tap's drawable, or be null on the first tap, which throws here.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) frameDrawable;
                // The decoded frame leaves this screen only through the static
                // HARRY_LOVE_PIP_Utils.listImage, because neither Intent below carries it.
                HARRY_LOVE_PIP_Utils.listImage = bitmapDrawable.getBitmap();

                // With ImageEdit's bool_frame set, this screen finishes with RESULT_OK for a
                // caller that started it for a result. Otherwise it launches a new ImageEdit, and
                // both branches finish this list.
                if (HARRY_LOVE_PIP_ImageEdit.bool_frame) {
                    Intent intent = new Intent(getApplicationContext(), HARRY_LOVE_PIP_ImageEdit.class);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    Intent intent = new Intent(getApplicationContext(), HARRY_LOVE_PIP_ImageEdit.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    void setAdapter() {
        try {
            // Lists the strThumb asset folder. A failure is only turned into a string and dropped,
            // so the adapter then gets whatever strthumbList already held, which is null on the
            // first call.
            strthumbList = getResources().getAssets().list(strThumb);
            Log.e(TAG, "HARRY_LOVE_PIP_List Images:: " + strthumbList.toString().trim() );
        } catch (Exception ex) {
            ex.toString();
        }
        adapter = new HARRY_LOVE_PIP_ListAdapter(HARRY_LOVE_PIP_List.this, strthumbList, strThumb);
        grid.setAdapter(adapter);
    }

    private void initImageLoader() {

        // ImageLoader is a process-wide singleton, and this config caches in memory and on disk
        // and clears each view before it loads.
        imageLoader = ImageLoader.getInstance();

        // initialize the default image display options
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).build();

        // initialize the configurations for the universal image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(HARRY_LOVE_PIP_List.this).defaultDisplayImageOptions(defaultOptions).build();
        imageLoader.init(config);
    }

    @Override
    public void onBackPressed() {
        // Clearing click here means the next visit must come through a main-screen button that
        // sets it again.
        HARRY_LOVE_PIP_MainActivity.click = 0;
        super.onBackPressed();

    }
}

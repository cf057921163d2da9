/*
 * Lists the editor's saved pictures in a grid. onCreate sets the title font and a back button
 * sized from the 1080x1920 reference, starts the image loader, then collects the absolute path of
 * every file in the editor's save folder and gives them to the gallery adapter. The list is read
 * once per create, so a picture saved later shows only when the screen is opened again.
 */
package harry.love.pip.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import harry.love.pip.R;
import harry.love.pip.adapter.HARRY_LOVE_PIP_GalleryAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the pictures that the editor saved.
 */
public class HARRY_LOVE_PIP_Mywork extends AppCompatActivity {

    ImageView back;
    TextView title;
    GridView grid;
    RelativeLayout relBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_love_pip_activity_mywork);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        relBack = (RelativeLayout) findViewById(R.id.relBack);
        grid = (GridView) findViewById(R.id.grid);

        title.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf"));
        relBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This gives 60x60 pixels on a 1080x1920 screen; on a 720x1280 screen it gives 40x40.
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(paramsBack);

        // The adapter loads through the ImageLoader, and this screen may be the first to open.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        ArrayList<String> paths = new ArrayList<>();
        // listFiles returns null when the folder has not been made yet or cannot be read, and the
        // grid is then left empty.
        File[] files = HARRY_LOVE_PIP_ImageEdit.saveFolder(this).listFiles();
        if (files != null) {
            for (File file : files) {
                // Every file is listed, with no filter by type and no sorting, so the order is
                // whatever listFiles returns.
                paths.add(file.getAbsolutePath());
            }
        }
        grid.setAdapter(new HARRY_LOVE_PIP_GalleryAdapter(this, paths));
    }
}

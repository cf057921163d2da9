/*
 * Feeds a RecyclerView with thumbnails from one assets subfolder. When an item is tapped, it
 * decodes the full asset and passes it to the hosting HARRY_LOVE_PIP_ImageEdit through setFrame.
 * For the pip folder, the tap also loads the mask at the same index from the pipmask folder and
 * passes it through setMask. The adapter therefore expects mContext to be that activity, and for
 * pip it expects HARRY_LOVE_PIP_ImageEdit.masks to line up index by index with images.
 */
package harry.love.pip.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import harry.love.pip.R;
import harry.love.pip.activity.HARRY_LOVE_PIP_ImageEdit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HARRY_LOVE_PIP_ReListAdapter extends RecyclerView.Adapter<HARRY_LOVE_PIP_ReListAdapter.MyViewHolder> {

    String[] images;
    ArrayList<String> arrlst_images;
    String folder, receipename;
    Context mContext;
    /**
     * is and d are shared by every click and hold the last opened stream and decoded drawable.
     */
    InputStream is;
    Drawable d;
    AssetManager manager;
    ImageLoader imgloader;

    public HARRY_LOVE_PIP_ReListAdapter(Context context, String[] image, String folder) {
        this.images = image;
        this.folder = folder;
        this.mContext = context;
        imgloader = ImageLoader.getInstance();
    }

    /**
     * Rows are inflated from harry_love_pip_re_adapter, and MyViewHolder finds its limg view once
     * per row.
     */
    @Override
    public HARRY_LOVE_PIP_ReListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.harry_love_pip_re_adapter, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        DisplayImageOptions defaultOptions;
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The thumbnail comes from the assets folder through the shared ImageLoader, scaled
        // exactly to the view.
        ImageLoader.getInstance().displayImage("assets://" + folder + "/" + images[position], holder.img, defaultOptions);
        // A new listener is attached on every bind and captures this bind's position, so a
        // recycled row opens the item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    is = mContext.getAssets().open(folder + "/" + images[position]);
                    d = Drawable.createFromStream(is, null);
                    is.close();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
                    Bitmap backbit = bitmapDrawable.getBitmap();
                    ((HARRY_LOVE_PIP_ImageEdit) mContext).setFrame(backbit);
                    // Only the pip folder pairs frames with masks; the mask is read at the same
                    // position, so masks needs at least as many entries as images.
                    if (folder.equals("pip")) {
                        is = mContext.getAssets().open("pipmask/" + HARRY_LOVE_PIP_ImageEdit.masks[position]);    // matching mask from the "pipmask" assets folder; "masks" (string array) is in HARRY_LOVE_PIP_ImageEdit
                        d = Drawable.createFromStream(is, null);
                        is.close();
                        bitmapDrawable = (BitmapDrawable) d;
                        backbit = bitmapDrawable.getBitmap();
                        ((HARRY_LOVE_PIP_ImageEdit) mContext).setMask(backbit);
                        // transfer of masking information to the edit activity
                    }
                } catch (IOException e) {
                    // If the frame can't be read, setFrame is skipped; if the mask fails, the
                    // frame stays set without a new mask.
                    e.toString();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.limg);
        }
    }
}

/*
 * Supplies grid tiles for a list of image file paths. Each tile is drawn as a square thumbnail
 * with rounded corners through the shared ImageLoader, which must already be initialised; the tile
 * side is derived from a third of the screen width.
 */
package harry.love.pip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import harry.love.pip.R;

import java.util.ArrayList;

public class HARRY_LOVE_PIP_GalleryAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<String> mImageArray;
    LayoutInflater inflater = null;

    /**
     * imgArray is kept by reference and getCount reads its size on each call, so it must not be
     * null.
     */
    public HARRY_LOVE_PIP_GalleryAdapter(Context context, ArrayList<String> imgArray) {
        mContext = context;
        mImageArray = imgArray;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mImageArray.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the path.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.harry_love_pip_mywork_adapter, null);
        ImageView img = (ImageView) vi.findViewById(R.id.img);

        float w = mContext.getResources().getDisplayMetrics().widthPixels;
        float h = mContext.getResources().getDisplayMetrics().heightPixels;

        // On a 720x1280 screen this gives rw = 25, rh = 20 and radius = 6, and the tile side
        // becomes 720/3 - 25 = 215 px.
        float rw = w * 25 / 720;
        float rh = h * 20 / 1280;
        float radius = w * 6 / 720;
        w = (w / 3) - rw;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) w, (int) w);
        params.setMargins(0, (int) rh, 0, 0);
        img.setLayoutParams(params);
        img.setPadding(1, 1, 1, 1);

        DisplayImageOptions defaultOptions;
        defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer((int) radius))
                .cacheOnDisc(true).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage("file:///" + mImageArray.get(position), img, defaultOptions);
        return vi;
    }
}

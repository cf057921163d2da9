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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import harry.love.pip.R;

public class HARRY_LOVE_PIP_ListAdapter extends BaseAdapter {

    private Context mContext;
    String folder;
    /**
     * File names relative to folder; getCount and getView both index into it.
     */
    private String[] listImages;
    LayoutInflater inflater = null;
    ImageLoader imgloader;

    public HARRY_LOVE_PIP_ListAdapter(Context context, String[] listImages, String folder) {
        mContext = context;
        this.listImages = listImages;
        this.folder = folder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return listImages.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given, but rebuilds its size, margins and display options on
     * every call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.harry_love_pip_adapter_image, null);
        ImageView img = (ImageView) vi.findViewById(R.id.img);

        float w = mContext.getResources().getDisplayMetrics().widthPixels;
        float h = mContext.getResources().getDisplayMetrics().heightPixels;

        float rw = w * 25 / 720;
        float rh = h * 20 / 1280;
        float radius = w * 6 / 720;    // corner radius of the rounded thumbnails
        // The tile side is a third of the width minus rw: a 1080 px wide screen gives rw = 37.5,
        // and 360 - 37.5 = 322 px after the int cast.
        w = (w / 3) - rw;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) w, (int) w);
        params.setMargins(0, (int) rh, 0, 0);
        img.setLayoutParams(params);
        img.setPadding(1, 1, 1, 1);

        DisplayImageOptions defaultOptions;
        // EXACTLY decodes the bitmap scaled to the target view size, and the displayer rounds its
        // corners by radius.
        defaultOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer((int) radius))
                .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage("assets://" + folder + "/" + listImages[position], img, defaultOptions);

        return vi;
    }
}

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

import harry.love.pip.R;

public class HARRY_LOVE_PIP_StickerAdapter extends BaseAdapter {
    private Context mContext;
    String folder;
    private String[] listImages;
    LayoutInflater inflater = null;
    ImageLoader imgloader;

    public HARRY_LOVE_PIP_StickerAdapter(Context context, String[] listImages, String folder) {
        mContext = context;
        this.listImages = listImages;
        this.folder = folder;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * listImages must not be null, since its length is read directly.
     */
    public int getCount() {
        return listImages.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.harry_love_pip_adapter_image, null);
        ImageView img = (ImageView) vi.findViewById(R.id.img);

        float w = mContext.getResources().getDisplayMetrics().widthPixels;
        float h = mContext.getResources().getDisplayMetrics().heightPixels;

        float rw = w * 20 / 720;
        float rh = h * 20 / 1280;
        // The cast binds to w before the multiplication, so this is integer math: 720 px gives 5,
        // and 1080 px gives 5400/720 = 7.
        int pad = (int) w * 5 / 720;
        // A quarter of the width minus rw: at 720 px, rw = 20 and the side is 180 - 20 = 160 px.
        w = (w / 4) - rw;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) w, (int) w);
        params.setMargins(0, (int) rh, 0, 0);
        img.setLayoutParams(params);
        img.setPadding(pad, pad, pad, pad);

        DisplayImageOptions defaultOptions;
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage("assets://" + folder + "/" + listImages[position], img, defaultOptions);
        // CENTER_INSIDE keeps the whole sticker visible within the padding and never enlarges it.
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setBackgroundResource(R.drawable.sticker_bg); // sticker tile background

        return vi;
    }
}

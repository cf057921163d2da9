/*
 * Supplies one cell per font file name in styles, each showing "Abc" in the typeface loaded from
 * assets/fonts under that name. Item and id are both the position, so a click handler gets the
 * index into the same array.
 */
package harry.love.pip.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harry.love.pip.R;

/**
 * Grid of the fonts in assets/fonts, each cell showing a sample in that font.
 */
public class HARRY_LOVE_PIP_TextAdapter extends BaseAdapter {

    private Context mContext;
    private String[] styles;
    LayoutInflater inflater = null;

    public HARRY_LOVE_PIP_TextAdapter(Context context, String[] styles) {
        mContext = context;
        this.styles = styles;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return styles.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, which requires the inflated layout's root to be a
        // TextView.
        TextView vi = (TextView) convertView;
        if (convertView == null)
            vi = (TextView) inflater.inflate(R.layout.harry_love_pip_text_adapter, null);
        vi.setText("Abc");
        // The typeface is loaded from the asset again on every call, including for recycled cells.
        vi.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + styles[position]));
        return vi;
    }
}

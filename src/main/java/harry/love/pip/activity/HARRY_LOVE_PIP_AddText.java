/*
 * Lets the user type a short text, pick its font from the assets "fonts" folder and its color,
 * then turns the text into a sticker image for HARRY_LOVE_PIP_ImageEdit. onCreate builds the font
 * list and adapter, opens the text-entry dialog at once, and then sizes the toolbar icons. The
 * style and color buttons restyle the same TextView that the entry dialog fills. Done draws that
 * TextView into an ARGB bitmap, hands it over through the static HARRY_LOVE_PIP_ImageEdit.stickBit
 * field, and finishes with RESULT_OK.
 */
package harry.love.pip.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import harry.love.pip.R;
import harry.love.pip.adapter.HARRY_LOVE_PIP_TextAdapter;

public class HARRY_LOVE_PIP_AddText extends AppCompatActivity {

    TextView title;
    TextView text;
    ImageView done;
    ImageView style;
    ImageView color;
    ImageView back;
    Typeface typeface;
    RelativeLayout relBack,relDone;

    /**
     * Stays true until a non-empty text is first submitted; while it is true, cancelling the entry
     * dialog also leaves the activity.
     */
    boolean first = true;

    int pick_color = Color.parseColor("#80FF00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_love_pip_activity_add_text);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back = (ImageView) findViewById(R.id.back);
        relBack = (RelativeLayout) findViewById(R.id.relBack);
        relDone = (RelativeLayout) findViewById(R.id.relDone);

        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        done = (ImageView) findViewById(R.id.done);
        style = (ImageView) findViewById(R.id.style);
        color = (ImageView) findViewById(R.id.color);

        title = (TextView) findViewById(R.id.title);
        text = (TextView) findViewById(R.id.text);

        // This font is used only for titles and the entry field; the text itself gets its typeface
        // from the fonts folder.
        typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Light.otf");
        title.setTypeface(typeface);

        // list returns names relative to "fonts", which is why the style picker prefixes "fonts/";
        // if listing throws, styles stays null and the adapter is built with null.
        try {
            styles = getResources().getAssets().list("fonts");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new HARRY_LOVE_PIP_TextAdapter(getApplicationContext(), styles);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });

        relDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap takes the TextView's current on-screen size, so it holds exactly the
                // laid-out text; Bitmap.createBitmap throws if either size is zero.
                int h = text.getHeight();
                int w = text.getWidth();
                // Clearing the background leaves only the glyphs on transparent pixels in the
                // captured image.
                text.setBackgroundColor(Color.TRANSPARENT);
                Bitmap textBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(textBitmap);
                // Laying out at the origin makes draw paint at the canvas's (0,0) whatever the
                // view's position in its parent.
                text.layout(0, 0, w, h);
                text.draw(c);

                // The image travels through a static field, not the Intent, which carries no
                // extras; the receiving activity reads stickBit after this result.
                HARRY_LOVE_PIP_ImageEdit.stickBit = textBitmap;
                Intent i = new Intent(getApplicationContext(), HARRY_LOVE_PIP_ImageEdit.class);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sel_text_dialog();
            }
        });

        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color_dialog();
            }
        });


        // Opening the entry dialog first means the user starts by typing; cancelling it here
        // exits, since first is still true.
        dialog();
        SetLayout();
    }

    /**
     * Shows a grid of the asset font files; tapping a cell applies that file as the typeface,
     * using the same position in styles that the adapter was built from.
     */
    void sel_text_dialog() {
        final Dialog dialog = new Dialog(HARRY_LOVE_PIP_AddText.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.harry_love_pip_sel_text);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setTypeface(typeface);

        GridView stylelist = (GridView) dialog.findViewById(R.id.stylelist);

        stylelist.setAdapter(adapter);
        stylelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + styles[position]));
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * File names under assets/fonts, filled in onCreate before either dialog can use them.
     */
    String styles[];
    HARRY_LOVE_PIP_TextAdapter adapter;

    /**
     * Entry dialog, prefilled with the current text and the cursor placed at its end.
     */
    void dialog() {
        final Dialog dialog = new Dialog(HARRY_LOVE_PIP_AddText.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.harry_love_pip_custom_dialog);

        ImageView cancel, submit;
        final EditText entertext;

        // Sizes scale from a 1080x1920 design with integer division: on a 720x1280 screen the
        // cancel icon gets 720*70/1080 = 46 by 1280*70/1920 = 46 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                *70/1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams paramsSubmit = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                *103/1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        paramsSubmit.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancel = (ImageView) dialog.findViewById(R.id.cancel);
        submit = (ImageView) dialog.findViewById(R.id.submit);
        entertext = (EditText) dialog.findViewById(R.id.entertext);
        cancel.setLayoutParams(params);
        submit.setLayoutParams(paramsSubmit);

        entertext.setText(text.getText());
        entertext.setTypeface(typeface);
        entertext.setSelection(entertext.getText().length());
        // Caps typed input at 60 characters.
        entertext.setFilters(new InputFilter[] {new InputFilter.LengthFilter(60)});

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any text has been accepted, cancelling leaves the whole activity, since
                // there is nothing to turn into a sticker.
                if (first) {
                    onBackPressed();
                }
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = entertext.getText().toString();
                // Only a fully empty string is refused, and the dialog stays open with an error;
                // text of spaces only is accepted.
                if (str.equals("")) {
                    entertext.setError("Enter Text");
                } else {
                    first = false;
                    text.setText(str);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Flower-style color wheel; OK applies the chosen color to the text at once, and Cancel leaves
     * the color unchanged.
     */
    void color_dialog() {
        ColorPickerDialogBuilder
                .with(HARRY_LOVE_PIP_AddText.this)
                .setTitle("Choose Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
                        text.setTextColor(lastSelectedColor);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(HARRY_LOVE_PIP_AddText.this, android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Scales the toolbar icons from the 1080x1920 design; on a 1080x1920 screen style and color
     * get exactly 144x144, and on 720x1280 they get 96x96.
     */
    void SetLayout() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                * 144 / 1080, getResources().getDisplayMetrics().heightPixels * 144 / 1920);
        // style and color share this one params object, so both always get the same size and
        // centering.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        style.setLayoutParams(params);
        color.setLayoutParams(params);

        // The done icon is 73x50 on the design screen, which gives 48x33 on 720x1280 after
        // truncation.
        RelativeLayout.LayoutParams paramsDone = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                * 73 / 1080, getResources().getDisplayMetrics().heightPixels * 50 / 1920);
        paramsDone.addRule(RelativeLayout.CENTER_IN_PARENT);
        done.setLayoutParams(paramsDone);

        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(paramsBack);

    }

}

// Stand-in for the colour picker library's dialog builder, which no registry serves: a small
// working picker with `density` colours spaced round the hue wheel to tap and, with
// showColorEdit, a hex field that takes a typed colour. Ok hands the chosen colour on.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

/**
 * Setters only record settings or pass them to an AlertDialog.Builder; build() then makes the
 * swatches and the optional hex field, which share the selected field with the Ok handler. A tap
 * sets selected and rewrites the field; on Ok, field text that Color.parseColor accepts wins over
 * the last tap, and the listener also gets every swatch colour. Ok's text is read in build(), so
 * set it first.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int density = 8;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private int selected;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Only the one wheel type is offered, so the colours are laid out the same for each. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        final Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        selected = colors[0];

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        root.setPadding(size / 2, size / 2, size / 2, 0);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        root.addView(grid);

        final EditText edit = showColorEdit ? new EditText(context) : null;
        if (edit != null) {
            edit.setTextColor(colorEditTextColor);
            edit.setText(hex(selected));
            root.addView(edit);
        }
        for (final Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = color;
                    if (edit != null) {
                        edit.setText(hex(color));
                    }
                }
            });
            grid.addView(swatch, size, size);
        }

        builder.setView(root);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (edit != null) {
                    try {
                        selected = Color.parseColor(edit.getText().toString().trim());
                    } catch (IllegalArgumentException e) {
                        // Not a colour: the last tapped one stays.
                    }
                }
                positiveListener.onClick(dialog, selected, colors);
            }
        });
        return builder.create();
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}

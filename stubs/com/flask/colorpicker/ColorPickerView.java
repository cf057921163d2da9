// Stand-in for the colour picker library's ColorPickerView, which no registry serves: only the
// wheel type that the dialog builder takes.
package com.flask.colorpicker;

public class ColorPickerView {

    /**
     * Only FLOWER; the library also offers CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }
}

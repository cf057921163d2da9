/*
 * Static fields shared across classes; folder, listImage and listImages start as null.
 */
package harry.love.pip.Utility;

import android.graphics.Bitmap;

public class HARRY_LOVE_PIP_Utils {

    public static String folder;
    public static String shayri_text = "";

    public static Bitmap listImage;
    public static String[] listImages;


}

/*
 * Gives each Bitmap.CompressFormat a switch index by its ordinal: PNG maps to 1, WEBP to 2, and
 * every other format stays 0.
 */
package app.file.io;

import android.graphics.Bitmap;

public abstract class BitmapFormatTable {

    public static final int[] $EnumSwitchMapping$0 = new int[Bitmap.CompressFormat.values().length];

    static {
        $EnumSwitchMapping$0[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        $EnumSwitchMapping$0[Bitmap.CompressFormat.WEBP.ordinal()] = 2;
    }
}

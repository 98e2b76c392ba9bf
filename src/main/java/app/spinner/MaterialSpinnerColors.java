/*
 * Raw color resource ids for gray and white. The @ColorRes annotation lets lint flag places where
 * they are passed as color values rather than resource ids.
 */
package app.spinner;

import androidx.annotation.ColorRes;

public abstract class MaterialSpinnerColors {

    @ColorRes
    public static final int ms_gray = 2131101207;

    @ColorRes
    public static final int ms_white = 2131101208;
}

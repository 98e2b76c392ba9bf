/*
 * Raw view id ints; BaseSpinnerAdapter looks up the first two in every inflated row, so both row
 * layouts must define them.
 */
package app.spinner;

public abstract class ViewIds {

    public static final int tv_tinted_spinner = 2131365374;
    public static final int img_spinner = 2131363049;
       public static final int fill_parent = 2131362788;
    public static final int match_parent = 2131363759;
    public static final int wrap_content = 2131365579;
}

/*
 * Styleable array for ViewPager2; index 0 holds android:orientation.
 */
package viewpager.attrs;

public abstract class ViewPager2Attrs {

    public static final int ViewPager2_android_orientation = 0;

    public static final int[] ViewPager2 = new int[]{
            android.R.attr.orientation};
}

package tabbar;

import com.dalnetix.lily.live.R;

/**
 * Drawable resource ids of the folding tab bar.
 */
public abstract class DrawableResources {
    public static final int background_tabbar = R.drawable.background_tabbar;
}

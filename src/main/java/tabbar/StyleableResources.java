package tabbar;

import com.dalnetix.lily.live.R;

/**
 * Styleable attributes of the folding tab bar.
 */
public abstract class StyleableResources {
    public static final int[] FoldingTabBar = R.styleable.FoldingTabBar;
    public static final int FoldingTabBar_itemPadding = R.styleable.FoldingTabBar_itemPadding;
    public static final int FoldingTabBar_mainImage = R.styleable.FoldingTabBar_mainImage;
    public static final int FoldingTabBar_selectionColor = R.styleable.FoldingTabBar_selectionColor;
}

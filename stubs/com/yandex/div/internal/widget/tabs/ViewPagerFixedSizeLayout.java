// Stand-in for the Yandex Div SDK's fixed-size pager layout (the SDK is not served): only its height calculator
// type, which app.color.ModeDispatcher hands out.
package com.yandex.div.internal.widget.tabs;

public final class ViewPagerFixedSizeLayout {
    private ViewPagerFixedSizeLayout() {
    }

    public interface HeightCalculator {
    }
}

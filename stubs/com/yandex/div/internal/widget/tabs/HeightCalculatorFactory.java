// Stand-in for the Yandex Div SDK's tab height calculator factory (the SDK is not served): the member
// app.color.ModeDispatcher implements and the two callbacks it passes on.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public interface HeightCalculatorFactory {
    ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(
            ViewGroup pageGroup, MeasureTabHeightFn measureTabHeightFn, GetTabCountFn getTabCountFn);

    interface MeasureTabHeightFn {
    }

    interface GetTabCountFn {
    }
}

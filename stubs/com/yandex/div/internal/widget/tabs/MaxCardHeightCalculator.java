// Stand-in for the Yandex Div SDK's max card height calculator (the SDK is not served): only the constructor
// app.color.ModeDispatcher calls.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public class MaxCardHeightCalculator implements ViewPagerFixedSizeLayout.HeightCalculator {
    public MaxCardHeightCalculator(ViewGroup pageGroup, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeightFn,
            HeightCalculatorFactory.GetTabCountFn getTabCountFn) {
    }
}

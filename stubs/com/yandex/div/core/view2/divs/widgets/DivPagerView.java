// Stand-in for the Yandex Div SDK's pager view (the SDK is not served): only its items-updated callback, which app.dispatch7.ListenerAdapter
// implements.
package com.yandex.div.core.view2.divs.widgets;

public final class DivPagerView {
    private DivPagerView() {
    }

    public interface OnItemsUpdatedCallback {
        void e();
    }
}

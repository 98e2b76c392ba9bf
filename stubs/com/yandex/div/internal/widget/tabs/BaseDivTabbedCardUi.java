// Stand-in for the Yandex Div SDK's tabbed card (the SDK can't be had): its tab source, which
// app.dispatch3.TabsCallback implements.
package com.yandex.div.internal.widget.tabs;

import java.util.List;

public class BaseDivTabbedCardUi {
    public interface Input {
        List getTabs();
    }
}

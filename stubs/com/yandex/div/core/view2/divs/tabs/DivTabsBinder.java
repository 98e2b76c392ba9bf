// Stand-in for a Yandex Div SDK piece under its compiled name (the SDK can't be had): what the app's
// app.view.factory callbacks hand on to; no Div layout is built here, so each step does nothing (or makes no view);
// b hands app.dispatch3.TabsCallback's tabs on as they are.
package com.yandex.div.core.view2.divs.tabs;

import android.view.View;

public class DivTabsBinder {
    public static View d(DivTabsBinder binder) {
        return null;
    }

    public static java.util.List b(java.util.List tabs) {
        return tabs;
    }
}

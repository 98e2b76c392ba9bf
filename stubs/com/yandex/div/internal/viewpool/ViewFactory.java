// Stand-in for a Yandex Div SDK piece under its compiled name (the SDK can't be had): what the app's
// app.view.factory callbacks hand on to; no Div layout is built here, so each step does nothing (or makes no view).
package com.yandex.div.internal.viewpool;

import android.view.View;

public interface ViewFactory {
    View createView();
}

// Stand-in for a Yandex Div SDK piece under its compiled name (the SDK can't be had): what the app's
// app.view.factory callbacks hand on to; no Div layout is built here, so each step does nothing (or makes no view).
package com.yandex.div.core.view2;

import android.view.View;

public class DivViewCreator {
    public static View a(DivViewCreator creator) {
        return null;
    }

    public static View b(DivViewCreator creator) {
        return null;
    }

    public static View c(DivViewCreator creator) {
        return null;
    }

    public static View d(DivViewCreator creator) {
        return null;
    }

    public static View e(DivViewCreator creator) {
        return null;
    }

    public static View f(DivViewCreator creator) {
        return null;
    }

    public static View g(DivViewCreator creator) {
        return null;
    }

    public static View h(DivViewCreator creator) {
        return null;
    }

    public static View i(DivViewCreator creator) {
        return null;
    }

    public static View j(DivViewCreator creator) {
        return null;
    }

    public static View k(DivViewCreator creator) {
        return null;
    }

    public static View l(DivViewCreator creator) {
        return null;
    }

    public static View m(DivViewCreator creator) {
        return null;
    }

    public static View n(DivViewCreator creator) {
        return null;
    }

    public static View o(DivViewCreator creator) {
        return null;
    }

    public static View p(DivViewCreator creator) {
        return null;
    }

    public static View q(DivViewCreator creator) {
        return null;
    }

    public static View r(DivViewCreator creator) {
        return null;
    }
}

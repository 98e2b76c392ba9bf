// Stand-in for the Yandex Div SDK's pager indicator (the SDK is not served): the static refresh app.dispatch7.ListenerAdapter calls; no Div
// layout is shown.
package com.yandex.div.internal.widget.indicator;

public class PagerIndicatorView {
    public static void a(PagerIndicatorView view) {
    }
}

// Stand-in for the Vallania ad SDK's video ad view under its compiled name (the SDK can't be had): the click hooks app.ui.click.VideoClickListener calls; no ad video is shown.
package com.vallania.sdk.flow.components.video;

import android.view.View;

public class a {
    public void b(View view) {
    }

    public void c(View view) {
    }

    public void d(View view) {
    }

    public void e(View view) {
    }

    public void f(View view) {
    }

    public void h(View view) {
    }

    public void i(View view) {
    }

    public void j(View view) {
    }

    public void k(View view) {
    }
}

/*
 * Click listener that accepts a click on a view and does nothing with it.
 */
package com.dalnetix.lily.live.services;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

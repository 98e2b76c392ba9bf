package com.dalnetix.lily.live.services;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.accounts.ui.ScreenMenuAdapter;
import com.dalnetix.lily.live.activities.ScreenStreamActivity;

public final class ScreenStreamItemClickListener implements AdapterView.OnItemClickListener {

    public final ScreenStreamService service;

    public ScreenStreamItemClickListener(ScreenStreamService screenStreamService) {
        this.service = screenStreamService;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ScreenStreamService screenStreamService = this.service;
        if (position != 4) {
            if (position != 5) {
                return;
            }
            screenStreamService.startActivity(new Intent(screenStreamService, (Class<?>) ScreenStreamActivity.class));
            return;
        }
        ScreenMenuAdapter screenMenuAdapter = screenStreamService.menuAdapter;
        // Position 4 flips the adapter's streaming flag and redraws the list so the row shows the
        // new state.
        if (screenMenuAdapter.streaming) {
            screenMenuAdapter.streaming = false;
            screenMenuAdapter.notifyDataSetChanged();
        } else {
            screenMenuAdapter.streaming = true;
            screenMenuAdapter.notifyDataSetChanged();
        }
    }
}

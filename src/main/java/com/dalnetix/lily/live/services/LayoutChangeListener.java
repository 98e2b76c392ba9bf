package com.dalnetix.lily.live.services;

import android.view.View;

import runnables.DelayedRefresh;
import ads.animation.ChatPostRunnable;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int action;

    public final YoutubeTagEditor editor;

    public LayoutChangeListener(int action, YoutubeTagEditor youtubeTagEditor) {
        this.action = action;
        this.editor = youtubeTagEditor;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.action) {
            case 0:
                // Re-layout is posted only when the width changes and a summary binding exists, so
                // height-only changes are ignored.
                if (this.editor.summaryBinding != null && right - left != oldRight - oldLeft) {
                    this.editor.mainHandler.post(new ChatPostRunnable(21, this.editor, view));
                    break;
                }
                break;
            default:
                // Refreshes only if the width differs from the last width the flow used.
                if (view.getWidth() != this.editor.flowWidth) {
                    this.editor.mainHandler.post(new DelayedRefresh(this.editor, 27));
                    break;
                }
                break;
        }
    }
}

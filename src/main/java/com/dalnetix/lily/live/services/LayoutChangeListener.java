package com.dalnetix.lily.live.services;

import android.view.View;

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
                if (this.editor.getSummaryBinding() != null && right - left != oldRight - oldLeft) {
                    // The category rows take the scroll view's new inner width.
                    this.editor.getMainHandler().post(() -> this.editor.relayoutRows(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), this.editor.getBinding().categoryLayout));
                    break;
                }
                break;
            default:
                // Refreshes only if the width differs from the last width the flow used.
                if (view.getWidth() != this.editor.getFlowWidth()) {
                    this.editor.getMainHandler().post(this.editor::renderTagChips);
                    break;
                }
                break;
        }
    }
}

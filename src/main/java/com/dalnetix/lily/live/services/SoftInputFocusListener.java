package com.dalnetix.lily.live.services;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import ads.animation.ChatPostRunnable;

/**
 * Removes itself on the first focus gain, so the soft-input request below is made at most once per
 * registration.
 */
public final class SoftInputFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final DashWindowController controller;

    public final InputMethodManager inputMethodManager;

    public SoftInputFocusListener(DashWindowController dashWindowController, InputMethodManager inputMethodManager) {
        this.controller = dashWindowController;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        DashWindowController dashWindowController = this.controller;
        View view = dashWindowController.rootView;
        if (hasFocus) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
            // The controller's reference is cleared only if it still points at this listener, so a
            // newer listener registered in its place is kept.
            if (dashWindowController.focusListener == this) {
                dashWindowController.focusListener = null;
            }
            if (dashWindowController.imeFocused) {
                View focusedView = view.findFocus();
                if (focusedView != null) {
                    // Posting to the focused view defers the request until that view has been
                    // handled on the UI thread.
                    focusedView.post(new ChatPostRunnable(20, this.inputMethodManager, focusedView));
                }
            }
        }
    }
}

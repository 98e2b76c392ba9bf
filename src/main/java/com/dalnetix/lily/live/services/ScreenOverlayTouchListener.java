/*
 * Drags floating overlay windows with one finger and tells a tap from a drag, in three modes
 * chosen at construction. Every mode keeps its gesture state in fields of the shared
 * ScreenStreamService: the down position, the last position and the moved flag. Because of this,
 * all overlays served here share one gesture at a time. A move is applied to a window only after
 * the finger has already travelled 20 pixels from the down point on either axis, and only with a
 * single pointer. Mode 1 and the default mode treat a release without such a drag as a tap that
 * opens or closes the panel.
 */
package com.dalnetix.lily.live.services;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.accounts.ui.ScreenMenuAdapter;
import com.dalnetix.lily.live.R;

public final class ScreenOverlayTouchListener implements View.OnTouchListener {
    /**
     * Selects the behaviour. 0 moves the bubble and icon windows. 1 moves the icon (and the bubble
     * if attached) and toggles the panel on a tap. Any other value also moves the label window and
     * refreshes the menu's unread count when the panel opens.
     */
    public final int mode;

    public final ScreenStreamService service;

    public ScreenOverlayTouchListener(ScreenStreamService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                // Displacement from the down point to the position recorded by the previous event.
                // It is read before this event updates the fields, so it lags one event behind.
                int difX = service.lastRawX - service.downRawX;
                int difY = service.lastRawY - service.downRawY;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Down records both the start and the last position and clears moved,
                        // which resets the gesture.
                        service.lastRawX = (int) event.getRawX();
                        service.lastRawY = (int) event.getRawY();
                        service.downRawX = service.lastRawX;
                        service.downRawY = service.lastRawY;
                        service.moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Step since the previous event; it is applied to the window only once the
                        // threshold below is passed.
                        int rawXDif = (int) event.getRawX() - service.lastRawX;
                        int rawYDif = (int) event.getRawY() - service.lastRawY;
                        service.lastRawX = (int) event.getRawX();
                        service.lastRawY = (int) event.getRawY();

                        // The threshold uses the lagging displacement, so travel made before
                        // crossing it is never applied. Trace: down at x=100, then moves to 110
                        // and 125 are skipped (displacement 0 and 10); the move to 130 sees 25 and
                        // shifts the window by 5.
                        if (Math.abs(difX) < 20 && Math.abs(difY) < 20) {
                            break;
                        }
                        // Multi-finger moves still update the last position but never move the
                        // window.
                        if (event.getPointerCount() != 1) {
                            break;
                        }
                        layoutParams.x += rawXDif;
                        layoutParams.y += rawYDif;
                        service.moved = true;
                        // Both windows get the touched view's params, so they end up at the same
                        // place. Neither window is null-checked in this mode.
                        service.windowManager.updateViewLayout(service.bubbleView, layoutParams);
                        service.windowManager.updateViewLayout(service.iconView, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!service.moved) {
                            break;
                        }
                        if (Math.abs(difX) > 20 || Math.abs(difY) > 20) {
                            break;
                        }
                        break;
                }
                return service.moved;
            case 1:
                WindowManager.LayoutParams iconParams = (WindowManager.LayoutParams) view.getLayoutParams();
                // Despite the names, end is the x displacement and start is the y displacement
                // from the down point, as of the previous event.
                int end = service.lastRawX - service.downRawX;
                int start = service.lastRawY - service.downRawY;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        service.lastRawX = (int) event.getRawX();
                        service.lastRawY = (int) event.getRawY();
                        service.downRawX = service.lastRawX;
                        service.downRawY = service.lastRawY;
                        service.moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX() - service.lastRawX;
                        int moveY = (int) event.getRawY() - service.lastRawY;
                        service.lastRawX = (int) event.getRawX();
                        service.lastRawY = (int) event.getRawY();

                        if (Math.abs(end) < 20 && Math.abs(start) < 20) {
                            break;
                        }
                        if (event.getPointerCount() != 1) {
                            break;
                        }
                        iconParams.x += moveX;
                        iconParams.y += moveY;
                        service.moved = true;
                        // Gravity is set to 0 on each applied step, before the same params are
                        // used for the icon and, if attached, the bubble window.
                        iconParams.gravity = 0;
                        service.windowManager.updateViewLayout(service.iconView, iconParams);
                        if (service.bubbleView != null && service.bubbleView.isAttachedToWindow()) {
                            service.windowManager.updateViewLayout(service.bubbleView, iconParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap (no drag) toggles the panel
                        if (!service.moved || (Math.abs(end) <= 20 && Math.abs(start) <= 20)) {
                            // The tap test also accepts a drag whose last recorded displacement is
                            // at most 20 on both axes. For example, down at y=100, dragged to 150
                            // and back to 110 leaves moved true but a displacement of 10, so the
                            // panel still toggles. A hidden panel is shown with the close icon; a
                            // visible one is hidden with the camera icon.
                            if (service.panelView.getVisibility() == View.GONE) {
                                service.panelView.setVisibility(View.VISIBLE);
                                service.iconView.setImageResource(R.drawable.ic_close);
                            } else {
                                service.panelView.setVisibility(View.GONE);
                                service.iconView.setImageResource(R.drawable.ic_videocam_32);
                            }
                        }
                        break;
                }
                return service.moved;
            default:
                // The default mode positions the label, icon and bubble windows from the touched
                // view's params, skipping any that is null or not attached.
                WindowManager.LayoutParams dragParams = (WindowManager.LayoutParams) view.getLayoutParams();
                int deltaX = service.lastRawX - service.downRawX;
                int deltaY = service.lastRawY - service.downRawY;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        service.lastRawX = (int) event.getRawX();
                        service.lastRawY = (int) event.getRawY();
                        service.downRawX = service.lastRawX;
                        service.downRawY = service.lastRawY;
                        service.moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX() - service.lastRawX;
                        int moveY = (int) event.getRawY() - service.lastRawY;
                        service.lastRawX = (int) event.getRawX();
                        service.lastRawY = (int) event.getRawY();

                        if (Math.abs(deltaX) < 20 && Math.abs(deltaY) < 20) {
                            break;
                        }
                        if (event.getPointerCount() != 1) {
                            break;
                        }
                        dragParams.x += moveX;
                        dragParams.y += moveY;
                        service.moved = true;
                        if (service.labelView != null && service.labelView.isAttachedToWindow()) {
                            service.windowManager.updateViewLayout(service.labelView, dragParams);
                        }
                        if (service.iconView != null && service.iconView.isAttachedToWindow()) {
                            service.windowManager.updateViewLayout(service.iconView, dragParams);
                        }
                        if (service.bubbleView != null && service.bubbleView.isAttachedToWindow()) {
                            service.windowManager.updateViewLayout(service.bubbleView, dragParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap (no drag) toggles the panel
                        if (!service.moved || (Math.abs(deltaX) <= 20 && Math.abs(deltaY) <= 20)) {
                            if (service.panelView.getVisibility() == View.GONE) {
                                // Opening makes the label fully opaque with white text, shows the
                                // panel with the close icon, and pushes the service's unread count
                                // into the menu adapter.
                                service.labelView.getBackground().setAlpha(255);
                                service.labelView.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
                                service.panelView.setVisibility(View.VISIBLE);
                                service.iconView.setImageResource(R.drawable.ic_close);
                                ScreenMenuAdapter menuAdapter = service.menuAdapter;
                                int unreadCount = service.unreadCount;
                                // The count is assigned and the list refreshed while holding the
                                // adapter's monitor, so other code synchronizing on the adapter
                                // sees both steps together.
                                synchronized (menuAdapter) {
                                    menuAdapter.unreadCount = unreadCount;
                                    menuAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Closing restores the camera icon, hides the panel, and dims the
                                // label background and text to alpha 128 of 255.
                                service.iconView.setImageResource(R.drawable.ic_videocam_32);
                                service.panelView.setVisibility(View.GONE);
                                service.labelView.getBackground().setAlpha(128);
                                service.labelView.setTextColor(Color.argb(128, 255, 255, 255));
                            }
                        }
                        break;
                }
                return service.moved;
        }
    }
}

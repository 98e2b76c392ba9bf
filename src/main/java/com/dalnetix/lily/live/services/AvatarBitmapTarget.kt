/*
 * Displays a loaded avatar bitmap as a floating overlay window for FloatingOverlayService, or
 * shows a "No Avatar" toast when b is called instead of c. The _kind fixed at construction picks
 * the form: 0 builds a draggable AvatarImageView, and any other value inflates an ImageButton
 * layout that uses the bitmap as its background. In both forms the view is stored on the owner
 * first. It is then added through the owner's window manager at a size taken as a fraction of the
 * screen, and last the matching shown flag on FloatingOverlayService is set.
 */
package com.dalnetix.lily.live.services

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import callbacks.TouchActionCallback
import screen.ScreenInfo
import messages.Toasts
import overlay.AvatarImageView
import overlay.DragTouchListener

class AvatarBitmapTarget(private val _owner: FloatingOverlayService, private val _kind: Int) : vg.c_2() {
    override fun b(placeholder: Drawable?) {
        Toasts.show(_owner, "No Avatar")
    }

    override fun c(resource: Any) {
        // The cast assumes the delivered resource is a Bitmap; any other type throws
        // ClassCastException here.
        val bitmap = resource as Bitmap
        when (_kind) {
            0 -> {
                val view = AvatarImageView(_owner)
                view.setOnTouchListener(DragTouchListener(_owner, TouchActionCallback(21)))
                view.setImageBitmap(bitmap)
                _owner.avatarView = view
                val metrics = _owner.resources.configuration
                // In landscape the factors read the opposite screen dimensions. For example,
                // screenWidth 1080 and screenHeight 2340 give 270 x 585 in portrait but 585 x 270
                // in landscape, with toInt truncating fractions.
                val params = if (metrics.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    android.view.WindowManager.LayoutParams(
                        (ScreenInfo.screenHeight() * 0.25).toInt(),
                        (ScreenInfo.screenWidth() * 0.25).toInt(),
                        _owner.overlayWindowType(),
                        40,
                        -3
                    )
                } else {
                    android.view.WindowManager.LayoutParams(
                        (ScreenInfo.screenWidth() * 0.25).toInt(),
                        (ScreenInfo.screenHeight() * 0.25).toInt(),
                        _owner.overlayWindowType(),
                        40,
                        -3
                    )
                }
                // This passes the field assigned just above, so the owner must hold the view
                // before addView runs; the shown flag is set only after addView returns.
                _owner.windowManager().addView(_owner.avatarView, params)
                FloatingOverlayService.isAvatarViewShown = true
            }
            else -> {
                val inflater = android.view.LayoutInflater.from(_owner)
                val view = inflater.inflate(com.dalnetix.lily.live.R.layout.avatar_overlay_layout, null, false)
                val button = view as android.widget.ImageButton
                button.setOnTouchListener(DragTouchListener(_owner, TouchActionCallback(22)))
                button.setBackgroundDrawable(android.graphics.drawable.BitmapDrawable(button.resources, bitmap))
                _owner.avatarButton = button
                val metrics = _owner.resources.configuration
                val params = if (metrics.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    android.view.WindowManager.LayoutParams(
                        (ScreenInfo.screenHeight() * 0.26).toInt(),
                        (ScreenInfo.screenWidth() * 0.15).toInt(),
                        _owner.overlayWindowType(),
                        40,
                        -3
                    )
                } else {
                    android.view.WindowManager.LayoutParams(
                        (ScreenInfo.screenWidth() * 0.26).toInt(),
                        (ScreenInfo.screenHeight() * 0.15).toInt(),
                        _owner.overlayWindowType(),
                        40,
                        -3
                    )
                }
                _owner.windowManager().addView(_owner.avatarButton, params)
                FloatingOverlayService.isAvatarButtonShown = true
            }
        }
    }

}

package com.dalnetix.lily.live.services

import android.graphics.PixelFormat
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.binding.InputStreamLiveVideoDialogBinding
import app.live.dialog2.InputStreamLiveVideoBindingInflater
import app.logging.AppLogger
import com.dalnetix.lily.live.R

/** A new stream info form (title, description) for a game live to show over the game. */
fun LiveStreamService.newStreamInfoForm(): InputStreamLiveVideoDialogBinding =
    InputStreamLiveVideoBindingInflater(LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_LilyLive)), null, false)

/**
 * Shows [form] over the game at the screen's bottom with only its title and description (the
 * category, tags and privacy fields stay hidden); its Cancel takes it down, its OK runs [onOk].
 */
fun LiveStreamService.showStreamInfoForm(form: InputStreamLiveVideoDialogBinding, onOk: () -> Unit) {
    form.twitchMetaBinding.root.visibility = View.GONE
    form.youtubeMetaBinding.root.visibility = View.GONE
    form.spPrivacy.visibility = View.GONE
    form.btnCancel.setOnClickListener { hideStreamInfoForm(form) }
    form.btnOk.setOnClickListener { onOk() }
    attachStreamInfoForm(form.root)
}

/** Puts a stream info form's [root] over the game at the screen's bottom, unless it shows already. */
fun LiveStreamService.attachStreamInfoForm(root: View) {
    if (!root.isAttachedToWindow) {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            overlayWindowType(),
            0,
            PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.BOTTOM
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        try {
            overlayWindowManager().addView(root, params)
        } catch (e: Exception) {
            Log.e("LiveStreamService", "Could not show the stream info form", e)
            AppLogger.error()
        }
    }
}

/** Takes [form] down, if it shows. */
fun LiveStreamService.hideStreamInfoForm(form: InputStreamLiveVideoDialogBinding?) {
    form?.root?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
}

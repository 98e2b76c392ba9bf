package com.dalnetix.lily.live.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnetix.lily.live.activities.ShareActivity
import app.effects.BackgroundTask
import app.effects.ValueMapper
import app.graphics.blend.ToastHelper
import kotlinx.coroutines.launch
import app.FunctionWrapper

abstract class BaseLiveViewModel : ViewModel() {

    /**
     * Extras are written into a fresh bundle, so the callback never sees extras the intent already
     * had.
     */
    fun Context.startActivityWithExtras(it: Class<*>, extras: (Bundle) -> Unit = ValueMapper(25)) {
        val intent = Intent(this, it)
        // FLAG_ACTIVITY_NEW_TASK, otherwise FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        if (ToastHelper.isTablet(this)) {
            intent.flags = 268435456
        } else {
            intent.flags = 268468224
        }
        val bundle = Bundle()
        extras(bundle)
        intent.putExtras(bundle)
        // Both flag values include FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start
        // an activity.
        startActivity(intent)
    }

    fun sendMessage(message: String) {
        // Runs in viewModelScope, so the send is cancelled when the view model is cleared.
        viewModelScope.launch(block = BackgroundTask(this, message, null, 11))
    }

    companion object {
        fun runOnMainThread(listener: () -> Unit) {
            // Posts rather than runs, so the listener runs later even when called from the main
            // thread.
            Handler(Looper.getMainLooper()).post(FunctionWrapper(listener, 1))
        }

        /**
         * Uses the same tablet flag choice as startActivityWithExtras.
         */
        fun Service.startShareActivity(shareUrl: String) {
            val intent = Intent(this, ShareActivity::class.java)
            if (ToastHelper.isTablet(this)) {
                intent.flags = 268435456
            } else {
                intent.flags = 268468224
            }
            // The share screen reads the URL under the key "SHARE_URL".
            intent.putExtra("SHARE_URL", shareUrl)
            startActivity(intent)
        }
    }
}

/*
 * Gives live-screen view models a toast helper, and offers static helpers that start activities
 * from any context or service and post work to the main thread. Launch flags depend on whether the
 * device is a tablet.
 */
package com.dalnetix.lily.live.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dalnetix.lily.live.activities.ShareActivity
import app.effects.ValueMapper
import app.util3.isTablet
import kotlinx.coroutines.launch
import app.FunctionWrapper

abstract class BaseLiveViewModel(application: android.app.Application) : AndroidViewModel(application) {

    fun sendMessage(message: String) {
        // Runs in viewModelScope, so the send is cancelled when the view model is cleared.
        // (app.effects.BackgroundTask kind 11: the message as a short toast.)
        viewModelScope.launch { Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        @JvmStatic
        fun startActivityWithExtras(context: Context, it: Class<*>, extras: (Bundle) -> Any? = ValueMapper(25)) = with(context) {
            val intent = Intent(this, it)
            // FLAG_ACTIVITY_NEW_TASK, otherwise FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            if (isTablet(this)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                // Non-tablet devices get this fixed flag value in place of NEW_TASK alone.
                intent.flags = 268468224
            }
            val bundle = Bundle()
            extras(bundle)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        @JvmStatic
        fun runOnMainThread(listener: () -> Any?) {
            // Posting to a main-looper Handler queues the wrapped listener, so it runs later on
            // the main thread, even when called from that thread.
            Handler(Looper.getMainLooper()).post(FunctionWrapper(listener, 1))
        }

        @JvmStatic
        fun startShareActivity(service: Service, shareUrl: String) = with(service) {
            val intent = Intent(this, ShareActivity::class.java)
            if (isTablet(this)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                intent.flags = 268468224
            }
            // Any code reading the URL must use this same SHARE_URL key.
            intent.putExtra("SHARE_URL", shareUrl)
            startActivity(intent)
        }
    }
}

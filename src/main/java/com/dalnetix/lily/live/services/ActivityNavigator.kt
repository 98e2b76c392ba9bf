package com.dalnetix.lily.live.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.util3.isTablet

/** The recorder's steps that leave the service: work posted to the main thread and screens opened over other apps. */
object ActivityNavigator {

    /** Posts rather than runs, so the task runs later even when called from the main thread. */
    fun runOnMainThread(task: () -> Any?) {
        Handler(Looper.getMainLooper()).post { task() }
    }

    /**
     * Opens [screen] from a service with the extras [extras] writes into a fresh bundle; a new task
     * on a tablet, a new cleared task elsewhere.
     */
    fun startActivityWithExtras(context: Context, screen: Class<*>, extras: (Bundle) -> Any?) {
        val intent = Intent(context, screen)
        intent.flags = if (isTablet(context)) Intent.FLAG_ACTIVITY_NEW_TASK else Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val bundle = Bundle()
        extras(bundle)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}

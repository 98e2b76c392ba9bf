package com.dalnetix.lily.live.services

import android.content.Context
import android.content.Intent

object ServiceNavigator {
    /**
     * Opens [screen] from a service (so in a task of its own), with the extras [extras] puts into its intent.
     */
    fun openActivity(context: Context, screen: Class<*>, extras: (Intent) -> Unit) {
        val intent = Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras(intent)
        context.startActivity(intent)
    }
}

/*
 * Dialog button handler that checks connectivity before it acts. With no network it sends the
 * check_network text. Otherwise, action 0 retries the connection and any other action restarts the
 * stream. The dialog and the button index are not used.
 */
package com.dalnetix.lily.live.services

import android.content.DialogInterface
import com.dalnetix.lily.live.R
import app.graphics.blend.ToastHelper

class NetworkCheckClickListener(val activity: BaseServiceWrapper, val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {

            0 -> {
                val service = activity
                if (!ToastHelper.isNetworkAvailable(service)) {
                    val message = service.getString(R.string.check_network)
                    service.sendMessage(message)
                } else {
                    service.retryConnection()
                }
            }

            else -> {
                val service = activity
                if (!ToastHelper.isNetworkAvailable(service)) {
                    val message = service.getString(R.string.check_network)
                    service.sendMessage(message)
                } else {
                    // The stream is reset before it is started again.
                    service.resetStream()
                    service.startStream()
                }
            }
        }
    }
}

package app.ads.tasks

import android.app.Service
import android.content.DialogInterface
import app.graphics.blend.ToastHelper

/**
 * The button of the YouTube set-up dialog that a streaming service shows over other apps (kind 0):
 * a service can't show the set-up sheet, so it opens YouTube's live-streaming page in a new task.
 */
class ServiceClickListener(private val service: Service, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        ToastHelper.openUrl(service, "https://www.youtube.com/live_dashboard?approve_browser_access=true")
    }
}

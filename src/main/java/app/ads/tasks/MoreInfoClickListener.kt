package app.ads.tasks

import android.content.Context
import android.content.DialogInterface
import app.graphics.blend.ToastHelper

/**
 * The message dialog's "more info" button (the role of [MultiActionListener] kind 0): opens [url]
 * when there is one, otherwise runs [onDismiss].
 */
class MoreInfoClickListener(
    private val url: String?,
    private val context: Context,
    private val onDismiss: (() -> Unit)?
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        url?.let { ToastHelper.openUrl(context, it) } ?: onDismiss?.invoke()
    }
}

/*
 * Runs one of several fixed click actions chosen by the case id, with target and view holding the
 * objects that action needs, cast back when the click arrives. Ids 0 to 2 act on a service window,
 * an account list and a broadcast list, and any other id drives a dialog action button. The
 * file-level suppression lets the code reach dialog library declarations that would otherwise be
 * invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnetix.lily.live.services

import app.accounts.ui.BroadcastListAdapter
import app.accounts.ui.ServerListAdapter
import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.callbacks.invokeAll
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.afollestad.materialdialogs.internal.list.DialogAdapter
import com.facebook.login.widget.LoginButton
import com.google.api.services.youtube.model.LiveBroadcast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ClickActionListener(private val `$caseId`: Int, private val target: Any, private val view: Any) : View.OnClickListener {

    /**
     * Stores the button as target and the layout as view under id 3, which reaches the else branch
     * below.
     */
    constructor(params: DialogActionButtonLayout, clickAction: WhichButton) : this(
        3,
        clickAction,
        params
    )

    /**
     * The clicked view is ignored, and a target or view of the wrong type for the id throws
     * ClassCastException.
     */
    override fun onClick(clicked: View?) {
        when (`$caseId`) {
            0 -> {
                (target as ScreenStreamService).windowManager.removeView(view as View)
                return
            }

            1 -> {
                (target as ServerListAdapter).mainActivityRef.onFacebookClick(view as LoginButton)
                return
            }

            2 -> {
                val adapter = target as BroadcastListAdapter
                val adapter2 = view as LiveBroadcast
                val adapterListener = adapter.activity
                // The callable runs on the IO scheduler, and its result reaches the subscriber on
                // the main thread.
                Observable.fromCallable(com.moloco.sdk.acm.db.g_2(adapter2, adapterListener.youTube))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(m9.d_2(20, adapterListener, adapter2))
            }

            else -> {
                val dialog = (view as DialogActionButtonLayout).dialog
                when (target as WhichButton) {
                    WhichButton.POSITIVE -> {
                        // The listeners run first, and then a DialogAdapter in the content list,
                        // if one is present, is told of the positive click.
                        dialog.positiveListeners.invokeAll(dialog)
                        (dialog.view.contentLayout.recyclerView?.adapter as? DialogAdapter<*, *>)?.positiveButtonClicked()
                    }

                    WhichButton.NEGATIVE -> {
                        dialog.negativeListeners.invokeAll(dialog)
                    }

                    WhichButton.NEUTRAL -> {
                        dialog.neutralListeners.invokeAll(dialog)
                    }
                }
                // Dismissal comes after the listeners, so they run while the dialog is still
                // showing.
                if (dialog.autoDismissEnabled) {
                    dialog.dismiss()
                }
            }
        }
    }
}

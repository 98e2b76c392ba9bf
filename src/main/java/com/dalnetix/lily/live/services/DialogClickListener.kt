/*
 * Handles a dialog button press by running one of several actions, chosen by the integer mode in
 * _first, on the objects held in _second and _third. Each mode casts those objects to the types it
 * expects, so a listener built with a mode and mismatched arguments fails with ClassCastException
 * at click time. The secondary constructor builds mode 5, with the EditText in _second and the
 * activity in _third. The actions cover applying entered text, unlocking the shield, track
 * selection, launching a premium offer, picking a list item, sending a pending event, and
 * refreshing the addon panel before showing the game_live_pro_went_free message.
 */
package com.dalnetix.lily.live.services

import addonmodel.AddonItem
import addonmodel.AddonItemState
import addons.AddonPanel
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import appstate.ShieldState
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.google.android.exoplayer2.ui.TrackSelectionView
import editor.AddonEditorController
import premium.PremiumCallback
import premium.PremiumOfferController
import premium.PremiumOfferState

class DialogClickListener(private val _first: Int, private val _second: Any, private val _third: Any) : DialogInterface.OnClickListener {
    constructor(activity: CameraLiveActivity, editText: EditText) : this(5, editText, activity)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (_first) {
            0 -> {
                val editText = _second as EditText
                val callback = _third as BaseServiceWrapper
                // Empty input is ignored, but whitespace-only text is still passed on, unlike mode
                // 5, which trims.
                if (editText.text.length != 0) {
                    callback.applyEnteredText(editText.text.toString())
                }
            }
            1 -> {
                val shield = _second as ShieldState
                val popup = _third as FloatingOverlayService
                shield.isUnlocked = true
                popup.setShieldUnlocked(true)
                popup.notificationViews?.setImageViewResource(R.id.btnShield, R.drawable.ic_unlock)
            }
            2 -> TrackSelectionDialogBuilder.b(_second as TrackSelectionDialogBuilder, _third as TrackSelectionView, dialog, which)
            3 -> {
                val callback = _second as PremiumOfferController
                val error = _third as PremiumOfferState
                val clickReturnVal = com.moloco.sdk.internal.services.bidtoken.w_2(callback, error.offer, null, 7)
                callback.launchOffer(org.zaldetra.sdk.ads.banner.f_2(6, callback, error.offer), clickReturnVal)
            }
            4 -> {
                val listener = _second as (Any?) -> Any?
                listener.invoke((_third as List<*>)[which])
                dialog.dismiss()
            }
            5 -> {
                val activity = _third as CameraLiveActivity
                val text = (_second as EditText).text.toString()
                activity.sendPendingEvent(text.trim())
            }
            else -> {
                val editor = _second as AddonEditorController
                val callback = _third as PremiumCallback
                val wrapper = editor.addonPanel as AddonPanel?
                if (wrapper != null) {
                    val addon = wrapper.selectedAddon()
                    // When the panel lacks pro access, a selected pro addon is dropped from both
                    // the selection and its view before the preview refreshes.
                    if (addon != null && addon.isPro && !wrapper.hasProAccess()) {
                        wrapper.clearSelection()
                        wrapper.selectionView?.setSelected(null)
                    }
                    wrapper.previewController.refresh()
                    val addonViewWrapper = wrapper.addonList
                    if (addonViewWrapper.isLoaded()) {
                        // Items with no state entry or an unlocked state are kept, so only items
                        // whose state is marked locked are removed.
                        val visibleAddons = (addonViewWrapper.state.items as Iterable<*>).filter { item ->
                            val itemState = addonViewWrapper.itemStates[(item as AddonItem).id] as AddonItemState?
                            !(itemState != null && itemState.isLocked)
                        }
                        addonViewWrapper.submitItems(com.appodeal.ads.utils.reflection.a.t(visibleAddons), true)
                    }
                    wrapper.onAddonsChanged?.invoke()
                }
                // The editor closes, the toast shows and the callback runs whether or not an addon
                // panel was present.
                editor.close()
                Toast.makeText(editor.activity as CameraLiveActivity, R.string.game_live_pro_went_free, Toast.LENGTH_SHORT).show()
                callback.invoke()
            }
        }
    }

}

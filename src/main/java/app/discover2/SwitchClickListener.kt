/*
 * Routes one click to one of many screens' actions: the integer t picks a branch, and that branch
 * casts dialog and p to the types it needs before acting on them. Each t must come with matching
 * dialog and p objects, because a mismatch throws ClassCastException only when the click happens.
 * Most branches call into the cast objects directly. Some also read their fields, store new state
 * or send chat text, and several call optional callbacks that are skipped when null.
 */
package app.discover2

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding as ChatScreenBinding
import app.binding.PillItemBinding
import app.bubble.overlay.MenuAction
import app.callbacks2.ActionDispatcher
import app.category.CategoryAdapter
import app.category.LiveCategory
import app.dashboard.ChatActionRequest
import app.dashboard.DashOverlay
import app.dashboard.DashOverlayPage
import app.dashboard.DashboardPanel
import app.dashboard.DashboardUi
import app.dashboard.LiveDashboardCard
import app.dashboard.OverlayTask as OverlayOptionCallback
import app.dashboard.PinOrder
import app.dashboard.PinnedTilesPage
import app.dashboard.Strip
import app.live.audio.SceneThemePicker
import app.live.jobs.QualityMode
import app.live.jobs.QualityPlanner
import app.live.ui.OptionListAdapter
import app.live.ui2.EmojiReaction
import app.live.ui2.LiveOverlayLayout
import app.live.ui2.OverlayItem
import app.live.ui2.OverlayTabBar
import app.live.ui2.TextOverlayPanel
import app.live.ui2.VoicePresetView
import app.media.handlers.PipCorner
import app.menu.MenuPresenter
import com.skydoves.powerspinner.DefaultSpinnerAdapter as OptionAdapter
import com.skydoves.powerspinner.DefaultSpinnerAdapter.DefaultSpinnerViewHolder as OptionViewHolder
import com.skydoves.powerspinner.IconSpinnerAdapter.IconSpinnerViewHolder as PrivacyViewHolder
import app.preferences.ui.DescriptionSheetFragment
import app.preferences.ui.LanguageOption
import app.preferences.ui.SettingsValueAction
import com.skydoves.powerspinner.IconSpinnerAdapter as PrivacySpinnerAdapter
import app.scene.ChatEvent
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.inmobi.media.Vj
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.vallania.sdk.base.network.AdResponse
import com.vallania.sdk.flow.components.helper.f_2
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import kotlinx.coroutines.launch

class SwitchClickListener(
    val t: Int,
    val dialog: Any,
    val p: Any,
) : View.OnClickListener {
    /**
     * Any t outside 0..24 falls to the last branch, which treats dialog as an ActionDispatcher and
     * invokes it with p as a String.
     */
    override fun onClick(view: View?) {
        when (t) {
            // Opens the channel for the row's document and passes the row's own flag with it.
            0 -> (p as StreamerRow).let { row -> (dialog as DiscoverFeedFragment).openChannel(row.item.doc, row.own) }
            1 -> (dialog as CategoryAdapter).onPick(p as LiveCategory)
            2 -> (dialog as f_2).a(p as AdResponse, view)
            3 -> {
                val od = p as MenuAction
                (dialog as PopupWindow).dismiss()
                od.action()
            }
            4 -> (dialog as AudioLiveActivity).setPanelVisible(p as LinearLayout, false)
            5 -> {
                val picker = dialog as SceneThemePicker
                val theme = p as SceneTheme
                // The selection is updated first; the theme listener is optional and skipped when
                // null.
                picker.setSelected(theme.id)
                picker.onThemeSelected?.invoke(theme)
            }
            6 -> {
                val picker = dialog as SceneThemePicker
                val corner = p as PipCorner
                // Same order as branch 5, applied to the PipCorner and its own optional listener.
                picker.setPipCorner(corner)
                picker.onPipCornerSelected?.invoke(corner)
            }
            7 -> {
                val panel = dialog as DashboardPanel
                val alert = p as StreamAlert
                // Sends dash_thank_message, formatted with the alert's user name, through the
                // panel's services, then hides the thanks view.
                val params = panel.nav
                params.services.sendMessage(
                    params.getString(
                        R.string.dash_thank_message,
                        alert.userName,
                    ),
                )
                panel.thanksView.visibility = View.GONE
            }
            8 -> {
                val panel = dialog as DashboardPanel
                val message = p as LiveChatModel
                val input = panel.chatInput
                // Prefills the input with "@name " for the message's author; a null name leaves
                // just "@ ". The cursor then goes to the end and focus is requested, so typing
                // continues after the mention.
                input.setText(
                    "@" + (message.userName ?: "") + " ",
                )
                input.setSelection(
                    input.text.length,
                )
                input.requestFocus()
            }
            9 -> {
                val page = dialog as PinnedTilesPage
                val request = p as ChatActionRequest
                // PinOrder.movePin works out the new tile order from the current items, the
                // selected tile and the request. The result is stored on the page before refresh,
                // so the redraw uses the new order, and it is saved through setQuickPins.
                val tiles = PinOrder.movePin(page.items, page.selected, request)
                page.items = tiles
                page.nav.services.setQuickPins(tiles)
                page.refresh()
            }
            10 -> {
                val strip = dialog as Strip
                val params = (p as LiveDashboardCard).nav
                // Branches on the strip action's ordinal: 0 calls startBrb unless the scene
                // controller already reports isBrb, 1 calls stopIfIdle, and 2 switches the scene
                // to LIVE and announces it. Any other ordinal throws.
                when (strip.action.ordinal) {
                    0 -> {
                        val stream = params.services.service
                        val controller = stream.sceneController
                        // A missing scene controller also leads to startBrb.
                        if (controller == null || !controller.isBrb()) {
                            stream.startBrb()
                        }
                    }
                    1 -> {
                        params.services.stopIfIdle()
                    }
                    2 -> {
                        val overlay = params.services.service.bubbleOverlay.value
                        val scene = ChatEvent.LIVE
                        val host = overlay.host
                        val stream = host.service
                        // Without a scene controller this branch does nothing at all.
                        if (stream.sceneController != null) {
                            val controller = stream.sceneController
                            // The scene changes only while the stream is live; the announcement
                            // below still runs when it is not.
                            if (controller != null && stream.isLive) {
                                controller.setScene(scene)
                                // The shield image shows while BRB as the capture runs (as the
                                // service's scene change, RestreamCallbacks kind 0, has it); otherwise it is hidden.
                                if (controller.isBrb() && stream.isCapturing()) {
                                    stream.setChronometerShield(true)
                                } else {
                                    stream.setChronometerShield(false)
                                }
                                // BRB mode follows the controller's isBrb after setScene, not the
                                // requested scene.
                                stream.setBrbMode(controller.isBrb())
                            }
                            // The scene is read back from sceneFlow instead of using LIVE, so
                            // viewers are told whatever scene the controller now holds. The when
                            // covers all four ChatEvent values without an else.
                            val current = stream.sceneController?.sceneFlow?.value
                            if (current != null) {
                                val context = overlay.context
                                val id = when (current) {
                                    ChatEvent.WAITING -> R.string.game_live_scene_waiting
                                    ChatEvent.LIVE -> R.string.game_live_scene_live
                                    ChatEvent.BRB -> R.string.game_live_scene_brb
                                    ChatEvent.ENDING -> R.string.game_live_scene_end
                                }
                                // Formats game_live_viewers_now_see with the scene's string and
                                // sends it through the overlay host.
                                val str = context.getString(R.string.game_live_viewers_now_see, context.getString(id))
                                host.sendText(str)
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val card = dialog as LiveDashboardCard
                val alert = p as StreamAlert
                // Same thank-message flow as branch 7, started from a dashboard card, hiding its
                // thanks button instead.
                val params = card.nav
                params.services.sendMessage(
                    params.getString(
                        R.string.dash_thank_message,
                        alert.userName,
                    ),
                )
                card.thanksButton.visibility = View.GONE
            }
            12 -> DashboardUi.submitChatInput(dialog as EditText, p as (String) -> Unit)
            13 -> {
                val page = dialog as DashOverlayPage
                val overlay = p as DashOverlay
                // The clicked view serves as the menu anchor, so a null view throws here.
                val anchor = view!!
                // Edit is offered only when canEdit, move only when shown, and delete always; the
                // OverlayTask codes are 2, 0 and 1. For example, a hidden overlay that cannot be
                // edited gets only delete.
                val items = buildList {
                    if (overlay.canEdit) {
                        add(MenuAction(R.string.dash_ov_edit, OverlayOptionCallback(page, overlay, 2)))
                    }
                    if (overlay.shown) {
                        add(MenuAction(R.string.dash_ov_move, OverlayOptionCallback(page, overlay, 0)))
                    }
                    add(MenuAction(R.string.dash_ov_delete, OverlayOptionCallback(page, overlay, 1)))
                }
                val context = page.nav.host
                // The safe cast yields null for any other kind of layout params, which leads to
                // the fallback below.
                val windowParams = anchor.rootView.layoutParams as? WindowManager.LayoutParams
                // 2038 is TYPE_APPLICATION_OVERLAY, used when the root view has no window params
                MenuPresenter.show(items, context, anchor, windowParams?.type ?: 2038)
            }
            14 -> Vj.a(dialog as Vj, p as Image, view)
            15 -> {
                val holder = dialog as OptionViewHolder
                val adapter = p as OptionAdapter
                // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is no
                // longer bound, and such clicks are ignored.
                val position = holder.bindingAdapterPosition.takeIf { it != -1 }
                if (position != null) {
                    adapter.notifyItemSelected(position)
                }
            }
            16 -> {
                val holder = dialog as PrivacyViewHolder
                val adapter = p as PrivacySpinnerAdapter
                // Same guard as branch 15, applied to the icon spinner.
                val position = holder.bindingAdapterPosition.takeIf { it != -1 }
                if (position != null) {
                    adapter.notifyItemSelected(position)
                }
            }
            // Nothing happens when the tab bar has no edit callback.
            17 -> (dialog as OverlayTabBar).onEdit?.invoke(p as OverlayItem)
            18 -> {
                val layout = p as LiveOverlayLayout
                (dialog as View).performClick()
                layout.updateMoreMenu(false)
            }
            19 -> {
                val activity = dialog as MultiCameraLiveActivity
                val binding = p as ChatScreenBinding
                // onStartClicked runs in both cases. A visible broadcast-name field means the name
                // is saved in a coroutine bound to the activity's lifecycle; otherwise the
                // broadcast starts directly with false.
                activity.onStartClicked()
                val edtBroadcastName = binding.edtBroadcastName
                if (edtBroadcastName.visibility == View.VISIBLE) {
                    activity.lifecycleScope.launch { activity.saveBroadcastName() }
                } else {
                    activity.startBroadcast(false)
                }
            }
            20 -> (dialog as TextOverlayPanel).selectFont(p as String)
            21 -> {
                val q = dialog as VoicePresetView
                val s = p as EmojiReaction
                // The reaction's preset becomes the selected one, and the selection and views are
                // refreshed before the optional preset listener is told.
                q.selectedPreset = s.preset
                q.updateSelection()
                q.refreshViews()
                q.presetListener?.invoke(s.preset)
            }
            // Hands the trimmed pill title, at most 5000 characters, to the sheet's result, then closes it; a null
            // title becomes an empty string.
            22 -> {
                val descriptionSheetFragment = dialog as DescriptionSheetFragment
                val text = (p as PillItemBinding).titleText.text?.toString()?.trim()
                descriptionSheetFragment.setFragmentResult(
                    "description_sheet",
                    bundleOf(
                        "text" to (text ?: "").take(5000),
                    ),
                )
                descriptionSheetFragment.dismiss()
            }
            23 -> {
                ((dialog as OptionListAdapter).entries as SettingsValueAction).invoke(p as LanguageOption)
            }
            24 -> {
                val activity = dialog as LiveQualityActivity
                val mode = p as QualityMode
                // CUSTOM keeps the stored customKbps but first passes it through
                // QualityPlanner.resolveMaxKbps with the current resolution. Any other mode only
                // replaces mode. Both cases apply with true.
                if (mode == QualityMode.CUSTOM) {
                    val maxKbps = QualityPlanner.resolveMaxKbps(activity.setting.customKbps, activity.resolution)
                    activity.applySetting(
                        activity.setting.copy(
                            mode = QualityMode.CUSTOM,
                            customKbps = maxKbps,
                        ),
                        true,
                    )
                } else {
                    activity.applySetting(activity.setting.copy(mode = mode), true)
                }
            }
            else -> (dialog as ActionDispatcher).invoke(p as String)
        }
    }
}

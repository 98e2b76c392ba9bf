/*
 * Dispatches many unrelated click actions through one View.OnClickListener: the integer kind picks
 * a when branch, and that branch casts target and payload to the types it expects before acting on
 * them. Kinds 0 to 28 each have their own branch, and every other value, negatives included, falls
 * to the sort-sheet branch at the end. No state is kept between clicks beyond the three
 * constructor values, so one instance is bound to one action. A kind paired with the wrong target
 * or payload types throws ClassCastException at click time, not at construction.
 */
package app.background

import actions.EndScreenActions
import app.accounts.ui.ChatMessageAdapter
import app.accounts.ui.PlatformAccountAdapter
import app.accounts.ui.PlatformAdapter
import app.accounts.ui.ShareLinkAdapter
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import app.ui.base.BaseBindingListAdapter
import catalog.Catalog
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.profile.guides.GuideActivity
import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.appodeal.ads.Appodeal
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression
import com.vallania.sdk.base.network.AdResponse
import app.binding.ErrorFieldHost
import app.binding.ListItemBinding
import app.binding.LivePlayerBinding
import app.live.dialog2.ShareLinksDialogFragment
import app.live.dialog2.ShareOptionsSheet
import discover.ChatService
import app.discover2.DiscoverDetailSheet
import app.discover2.DiscoverFeedFragment
import app.discover2.DiscoverSortSheet
import discover.PlatformChip
import twitch.endscreen.SelmeRelController
import app.discover.SortOrder
import guides.GuideAction
import guides.GuideStep
import livestream.history.LiveEntry
import holders.TwitchHolder
import home.HomeTab
import io.bidmachine.nativead.view.VideoPlayerActivity
import logging.Logger2
import menu.MenuPresenter
import nativead.PlayerController
import nativeadmedia.VideoFileSource
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import rtmp.preset.RtmpPresetEditor
import app.profile.ProfileShareFragment
import app.twitch.TwitchClip
import app.twitch.TwitchVod
import utils.ContextUtils
import views.ViewUtils2
import yads.i82
import yads.n0_2
import yads.pb_2
import yads.r90
import yads.u90

/**
 * Shared click listener; [kind] selects the action, [target] and [payload] are its inputs.
 */
class ClickHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    /**
     * Most branches ignore the clicked view. A few forward it to the code they call, and kind 4
     * dereferences it with !!, so that kind needs a non-null view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // The sheet is dismissed before the callback runs, so the callback always runs with
            // the sheet already closing.
            0 -> {
                val sheet = target as BottomSheetDialog
                val onApply = payload as () -> Unit
                sheet.dismiss()
                onApply()
            }
            1 -> {
                val activity = target as VideoFileLiveActivity
                val uiBinding = payload as LivePlayerBinding

                activity.stopPlayback()
                // Native callbacks are cleared only when an ad is currently held, and the ad
                // reference is then dropped either way.
                activity.nativeAd?.let { Appodeal.setNativeCallbacks(null) }

                activity.nativeAd = null
                // Once playback has stopped, the chat panel is hidden and the primary button is
                // shown in its place.
                ViewUtils2.hide(uiBinding.chatPanel.root)
                ViewUtils2.show(uiBinding.primaryButton)
            }
            2 -> {
                val controller = target as PlayerController
                val videoTextureView = payload as TextureView
                // The branch does nothing and returns early when the host is null, or when the
                // URI, its path or the player is null.
                val videoUri = (controller.host as VideoFileSource?)?.videoUri ?: return
                val uri = videoUri.path ?: return
                val player = controller.player ?: return
                Logger2.debug("Video has been clicked")
                controller.clicked = true
                // The resume position comes only from a player that is ready and playing. For
                // example, a player paused at 12000 ms still sends 0.
                val currentPosition = if (controller.isReady() && player.isPlaying) {
                    player.currentPosition
                } else 0
                controller.release()

                val context = videoTextureView.context
                val mediaView = videoTextureView.context
                val textSpec = controller.client?.getTextSpec()
                // The controller and text spec are handed over through static fields of
                // VideoPlayerActivity, set before the intent starts. Only the file path and seek
                // position travel as extras.
                VideoPlayerActivity.f = controller
                VideoPlayerActivity.g = textSpec
                val intent = Intent(mediaView, VideoPlayerActivity::class.java).apply {
                    putExtra("io.bidmachine.fileUri", uri)
                    putExtra("io.bidmachine.seekTo", currentPosition)
                }
                try {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context is Activity) {
                        context.startActivity(intent)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                } catch (t: Throwable) {
                    Logger2.error(t)
                }
            }
            // Kinds 3 and 5 do the same thing for two adapter types: they report the tapped
            // platform model to the adapter's listener.
            3 -> {
                val adapter = target as PlatformAdapter
                val selected = payload as PlatformModel
                adapter.listener.onSelected(selected)
            }
            4 -> {
                val adapter = target as ChatMessageAdapter
                val money = payload as LiveChatModel
                // The clicked view is passed along with the message, so this kind needs a non-null
                // view.
                adapter.optionClickListener.onMessageAction(money, view!!)
            }
            5 -> {
                val adapter = target as PlatformAccountAdapter
                val selected = payload as PlatformModel
                adapter.listener.onSelected(selected)
            }
            6 -> {
                val itemBinding = target as ListItemBinding
                val linkBinding = payload as ListItemBinding
                // The link text is read from the payload binding and the context from the target
                // binding's linkContainer. The share_link_copied string is passed as the message.
                val context = itemBinding.linkContainer.context
                val link = linkBinding.linkText.text.toString()
                val message = context.getString(R.string.share_link_copied)
                ContextUtils.copyToClipboard(context, link, message)
            }
            7 -> {
                // The expression, binding context and clicked view are forwarded unchanged to
                // DivActionBinder.
                DivActionBinder.a(target as Expression<*>, payload as BindingContext, view)
            }
            8 -> {
                val activity = target as GuideActivity
                val step = payload as GuideStep
                // The screen for the chosen step opens, then the guide finishes, so Back does not
                // return to it.
                activity.startActivity(MenuPresenter.intentFor(activity, step))
                activity.finish()
            }
            9 -> {
                val activity = target as GuideActivity
                val action = payload as GuideAction
                // Ordinal 0 opens the quality settings, 1 to 5 each select a home tab, and 6 opens
                // a fixed help URL through ContextUtils.openUrl. Any higher ordinal throws.
                when (action.ordinal) {
                    0 -> activity.startActivity(Intent(activity, LiveQualityActivity::class.java))
                    1 -> activity.openHomeTab(HomeTab.HOME)
                    2 -> activity.openHomeTab(HomeTab.SCHEDULE)
                    3 -> activity.openHomeTab(HomeTab.SHORTS)
                    4 -> activity.openHomeTab(HomeTab.DISCOVER_MINE)
                    5 -> activity.openHomeTab(HomeTab.SETTINGS)
                    6 -> ContextUtils.openUrl(activity, "https://support.google.com/youtube/answer/2474026")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Kinds 10, 12, 13, 14 and 20 to 22 only forward their target, payload and view to the
            // named class's method. Their effect comes entirely from that method.
            10 -> {
                (target as com.vallania.sdk.base.common.pop.a).a(payload as Context, view)
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = target as BaseBindingListAdapter<Any, *>
                // The payload must be non-null, and it is handed to the adapter as the clicked
                // item.
                adapter.onItemClick(payload!!)
            }
            12 -> {
                i82.a(target as i82, payload as CheckBox, view)
            }
            13 -> {
                n0_2.a(target as n0_2, payload as u90, view)
            }
            14 -> {
                pb_2.a(target as pb_2, payload as r90, view)
            }
            15 -> {
                val fragment = target as ProfileShareFragment
                val uri = payload as Uri?
                val context = fragment.requireContext()
                // The payload URI must be non-null. The editor opens with a null third argument
                // and the source label library.
                fragment.startActivity(com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity.newIntent(context, uri!!, null, "library"))
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val onEntryClick = target as (LiveEntry) -> Any?
                onEntryClick(payload as LiveEntry)
            }
            17 -> {
                val binding = target as ErrorFieldHost
                val sheet = payload as ShareOptionsSheet
                val question = binding.question.text.toString()
                // Only non-empty option fields are collected, in field order, and gaps are
                // skipped. For example, filling option1 and option3 yields two options.
                val options = ArrayList<String>()
                if (binding.option1.text.toString().isNotEmpty()) {
                    options.add(binding.option1.text.toString())
                }
                if (binding.option2.text.toString().isNotEmpty()) {
                    options.add(binding.option2.text.toString())
                }
                if (binding.option3.text.toString().isNotEmpty()) {
                    options.add(binding.option3.text.toString())
                }
                if (binding.option4.text.toString().isNotEmpty()) {
                    options.add(binding.option4.text.toString())
                }
                // A poll needs a non-empty question and at least two options.
                // dismissAllowingStateLoss lets the sheet close even after its state has been
                // saved.
                if (question.isNotEmpty() && options.size >= 2) {
                    val model = CreatePollModel(question, options)
                    sheet.viewModel.createPoll(model)
                    sheet.dismissAllowingStateLoss()
                } else if (question.isEmpty()) {
                    binding.question.error = sheet.getString(R.string.msg_question_missing)
                } else if (options.size < 2) {
                    if (binding.option1.text.toString().isEmpty()) {
                        binding.option1.error = sheet.getString(R.string.msg_option_missing)
                    } else if (binding.option2.text.toString().isEmpty()) {
                        binding.option2.error = sheet.getString(R.string.msg_option_missing)
                    }
                }
            }
            18 -> {
                val fragment = target as ShareLinksDialogFragment
                val adapter = payload as ShareLinkAdapter
                val context = fragment.requireContext()
                // Several links are joined one per line, and a single link is shared as its own
                // string.
                val text = if (adapter.currentList.size > 1) {
                    adapter.currentList.joinToString("\n")
                } else {
                    adapter.currentList.first().toString()
                }
                ContextUtils.shareText(context, text)
            }
            19 -> {
                val editor = target as RtmpPresetEditor
                val url = payload as String
                // The link opener's host is cast to RtmpPresetSetupActivity, and that activity is
                // the context for opening the URL.
                ContextUtils.openUrl(editor.linkOpener.host as RtmpPresetSetupActivity, url)
            }
            20 -> {
                (target as com.vallania.sdk.flow.components.endcard.i_2).a(payload as AdResponse, view)
            }
            21 -> {
                (target as com.vallania.sdk.flow.components.endcard.l).a("endcard_cta_view", payload as Runnable, view)
            }
            22 -> {
                (target as com.vallania.sdk.flow.components.endcard.u_2).a(payload as AdResponse, view)
            }
            23 -> {
                val holder = target as TwitchHolder
                val vod = payload as TwitchVod
                // The controller is reached through the holder's actions, which must be
                // EndScreenActions whose controller is a SelmeRelController.
                val controller = (holder.actions as EndScreenActions).controller as SelmeRelController
                // The analytics event is logged before navigation and tags the controller's source
                // and the open_vod action.
                Analytics.logEvent(
                    controller.context,
                    "end_live_twitch_action",
                    "source" to controller.source,
                    "action" to "open_vod"
                )
                // The target is built from the VOD's id, title, thumbnail, URL, duration and view
                // count, with the fifth argument left null.
                controller.navigator.open(
                    TwitchPlayTarget(TargetKind.VOD, vod.id, vod.title, vod.thumbnailUrl, null, vod.url, vod.duration, vod.viewCount)
                )
            }
            24 -> {
                val holder = target as TwitchHolder
                val clip = payload as TwitchClip
                val controller = (holder.actions as EndScreenActions).controller as SelmeRelController
                // The watch_clip action runs through runAction, which is given an f_2 built from
                // 11, the controller and the clip.
                SelmeRelController.runAction(controller, "watch_clip", org.zaldetra.sdk.ads.banner.f_2(11, controller, clip))
            }
            25 -> {
                // Kinds 25 and 26 repeat kinds 23 and 24, but reach the controller through a
                // Catalog instead of a TwitchHolder.
                val catalog = target as Catalog
                val vod = payload as TwitchVod
                val controller = (catalog.actions as EndScreenActions).controller as SelmeRelController
                Analytics.logEvent(
                    controller.context,
                    "end_live_twitch_action",
                    "source" to controller.source,
                    "action" to "open_vod"
                )
                controller.navigator.open(
                    TwitchPlayTarget(TargetKind.VOD, vod.id, vod.title, vod.thumbnailUrl, null, vod.url, vod.duration, vod.viewCount)
                )
            }
            26 -> {
                val catalog = target as Catalog
                val clip = payload as TwitchClip
                val controller = (catalog.actions as EndScreenActions).controller as SelmeRelController
                SelmeRelController.runAction(controller, "watch_clip", org.zaldetra.sdk.ads.banner.f_2(11, controller, clip))
            }
            27 -> {
                val sheet = target as DiscoverDetailSheet
                val service = payload as ChatService?
                sheet.dismiss()
                // The sheet is dismissed first. The closed notification goes out only when a
                // service was passed, and that service must be a DiscoverFeedFragment.
                if (service != null) {
                    (service as DiscoverFeedFragment).onDetailSheetClosed()
                }
            }
            28 -> {
                val fragment = target as DiscoverFeedFragment
                val chip = payload as PlatformChip
                val filters = fragment.viewModel.uiState.value.filters
                // Chip ordinals 0 to 3 map to youtube, twitch, facebook and kick in that order,
                // and any other ordinal throws.
                val updated = when (chip.ordinal) {
                    0 -> filters.copy(platform = "youtube")
                    1 -> filters.copy(platform = "twitch")
                    2 -> filters.copy(platform = "facebook")
                    3 -> filters.copy(platform = "kick")
                    else -> throw NoWhenBranchMatchedException()
                }
                val platform = updated.platform
                if (platform != null) {
                    val viewModel = fragment.viewModel
                    // The comparison uses the view model's state filters, not the uiState filters
                    // copied above. For example, tapping twitch while state already holds twitch
                    // saves and changes nothing.
                    val current = viewModel.state.value.filters
                    if (current.platform != platform) {
                        // The new platform is written to the settings store under feed_platform
                        // before the filters are updated.
                        androidx.datastore.preferences.protobuf.r0_2.v(viewModel.settings.store, "feed_platform", platform)
                        viewModel.setPlatformFilters(current.copy(platform = platform))
                    }
                }
            }
            else -> {
                // Every kind not matched above lands here, so this branch assumes a sort sheet and
                // a sort order.
                val sheet = target as DiscoverSortSheet
                val sortOrder = payload as SortOrder
                val viewModel = sheet.viewModel
                val filters = viewModel.state.value.filters
                // The selected sort is always recorded, but the filters are replaced only when the
                // sort changes. The sheet closes in both cases.
                viewModel.selectedSort = sortOrder
                if (filters.sort != sortOrder) {
                    viewModel.setSortFilters(filters.copy(sort = sortOrder))
                }
                sheet.dismiss()
            }
        }
    }
}

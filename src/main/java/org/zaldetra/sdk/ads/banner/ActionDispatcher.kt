/*
 * Runs one of thirty deferred UI and data actions behind a single Function0, so a caller can
 * package an action id, a receiver and an argument into one object and run it later by calling
 * invoke. The id selects a branch of one when expression. Each branch casts the receiver and
 * argument to the types it expects, then works on chat input, RTMP presets, scheduled broadcasts,
 * discover filters, channel-adding state, the dashboard chat mode or a Twitch request. Ids 0, 5,
 * 10 and 21 return a computed value and the rest return Unit.
 */
package org.zaldetra.sdk.ads.banner

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.datastore.preferences.protobuf.r0_2
import androidx.fragment.app.Fragment
import app.binding.SearchBarBinding
import app.live.stream.Auth
import broadcast.PlatformPickedHandler
import app.discover3.AddChannelSheet
import app.discover3.AddUiState
import channels.ChannelLookupListener
import channels.ChannelTask
import channels.LookupResultHandler
import app.discover3.SignInViewModel
import chat.BubbleLayer
import app.live.dialog2.ChatInputDialog
import app.live.dialog2.LiveActionDispatcher
import app.live.dialog2.ShareProgress
import app.twitch.TwitchClip
import com.dalnetix.lily.live.activities.VideoEndedActivity
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.bumptech.glide.c_2
import com.inmobi.ads.InMobiBanner
import app.dashboard.ChatMode
import app.dashboard.DashboardPanel
import dialogs.DialogLauncher
import app.discover2.DiscoverFeedFragment
import app.discover2.DiscoverFiltersSheet
import discover.FeedUiState
import app.discover2.FragmentHost
import app.discover2.SignInItem
import twitch.endscreen.SelmeRelController
import app.discover4.Level
import app.discover4.ResItem
import helpers.ToastUtils
import http.HttpRequestBuilder
import http.RequestExecutor
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import mathutil.MathUtils
import org.zaldetra.sdk.adapter.AdSource
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import rtmp.preset.BothInOneKey
import rtmp.preset.BothInOneServer
import rtmp.preset.RtmpPresetEditor
import runnables.TaskRunnable
import app.live.audio.SceneThemePicker
import app.schedule.BroadcastPlatform
import app.schedule.PlatformBadges
import app.schedule.QuickPick
import app.schedule.ReminderScheduler
import app.schedule.ScheduleChipController
import app.schedule.ScheduleFormFragment
import schedule.ScheduleItemActions
import app.schedule.ScheduledBroadcast
import app.category.CategoryTagsController
import app.category.LiveCategory
import tasks.DispatchedTask
import app.graphics.blend.ToastHelper
import web.DiscoverViewModel

/**
 * Deferred action that runs one of several operations, chosen by [transitionId],
 * on [receiver] with [argument].
 */
class ActionDispatcher(
    @JvmField val transitionId: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Function0<Any?> {

    /**
     * Each branch casts its receiver and argument before it changes anything, so passing the wrong
     * types for an id throws ClassCastException and leaves all state untouched.
     */
    override fun invoke(): Any? {
        return when (transitionId) {
            // Returns the result of BannerView.g unchanged.
            0 -> BannerView.g(receiver as BannerView, argument as AdSource.Banner)
            1 -> {
                val chatInputDialog = receiver as ChatInputDialog
                val searchBarBinding = argument as SearchBarBinding
                val text = (chatInputDialog.binding!! as SearchBarBinding).searchInput.text
                val message = text?.trim().toString()
                // Blank input only clears the field and sends nothing.
                if (message.length == 0) {
                    val reference: Reference<Context> = WeakReference(chatInputDialog.requireContext())
                    val context = reference.get()
                    reference.clear()
                    searchBarBinding.searchInput.setText("")
                } else {
                    searchBarBinding.searchInput.setText("")
                    // The field is cleared first, then the trimmed message goes to the listener if
                    // one is set.
                    chatInputDialog.chatListener?.onSend(message)
                    // After a send, a task with code 24 wrapped as TaskRunnable code 27 is posted
                    // on the binding's root view to run 300 ms later.
                    val task = DispatchedTask(searchBarBinding, 24)
                    searchBarBinding.root.postDelayed(TaskRunnable(task, 27), 300L)
                }
                Unit
            }
            2 -> {
                val shareProgress = receiver as ShareProgress
                // The new layer is assigned before refresh so that refresh runs against it.
                shareProgress.layer = argument as BubbleLayer
                shareProgress.refresh()
                Unit
            }
            3 -> {
                val editor = receiver as RtmpPresetEditor
                val preset = argument as BothInOneServer
                // Ids 3 and 4 differ only in the preset type; both copy the preset's server and
                // key into the editor together.
                editor.setFields(preset.server, preset.key)
                Unit
            }
            4 -> {
                val editor = receiver as RtmpPresetEditor
                val preset = argument as BothInOneKey
                editor.setFields(preset.server, preset.key)
                Unit
            }
            5 -> {
                val items = receiver as ArrayList<*>
                val discoverViewModel = argument as DiscoverViewModel
                val url = discoverViewModel.url
                // The path stays empty when the list is empty or the url has no '/' past the
                // scheme. The list's contents are never read, only whether it is empty.
                var path = ""
                if (!items.isEmpty()) {
                    // Path starts at the first '/' after "<host>://" and ends before any query or fragment
                    val start = url.indexOf('/', discoverViewModel.host.value.length + 3)
                    if (start != -1) {
                        val end = url.indexOfAny(charArrayOf('?', '#'), start)
                        if (end == -1) {
                            path = url.substring(start)
                        } else {
                            path = url.substring(start, end)
                        }
                    }
                }
                path
            }
            6 -> {
                val actions = receiver as ScheduleItemActions
                val scheduledBroadcast = argument as ScheduledBroadcast
                // Returns early and deletes nothing when the fragment is not attached to a
                // context.
                val context = actions.fragment.context ?: return Unit
                // The link built from the broadcast is the shared key. Reminders are cancelled and
                // the stored entry is removed under that same key, so the entry is found only if
                // both sides use buildLink.
                ReminderScheduler.cancelReminders(context, scheduledBroadcast.buildLink())
                ReminderScheduler.deleteEntryImage(scheduledBroadcast)
                val key = scheduledBroadcast.buildLink()
                // Mode 0 is Context.MODE_PRIVATE, and apply commits the removal asynchronously.
                context.applicationContext.getSharedPreferences("scheduled_broadcasts", 0).edit()
                    .remove(key).apply()
                val fragment = actions.fragment
                val string = context.getString(com.dalnetix.lily.live.R.string.sched_multi_deleted)
                ToastHelper.show(fragment, string)
                Unit
            }
            7 -> {
                val platformBadges = receiver as PlatformBadges
                val platform = argument as BroadcastPlatform
                (platformBadges.target as PlatformPickedHandler).invoke(platform)
                Unit
            }
            8 -> {
                val scheduleChipController = receiver as ScheduleChipController
                // The start time is stored before the chips are redrawn and the listener is
                // notified, so both see the new value.
                scheduleChipController.selectedStartMs = (argument as QuickPick).startMs
                scheduleChipController.refreshChips()
                scheduleChipController.onStartChanged.invoke()
                Unit
            }
            9 -> {
                val scheduleFormFragment = receiver as ScheduleFormFragment
                val context = argument as Context
                // The feature flag makes the analytics event fire only the first time this runs
                // for "schedule_youtube".
                if (!scheduleFormFragment.sharedPreferencesImp.isFeatureUsed("schedule_youtube")) {
                    scheduleFormFragment.sharedPreferencesImp.markFeatureUsed("schedule_youtube")
                    Analytics.logEvent(context, "feature_promo_used", "feature_id" to "schedule_youtube")
                }
                Unit
            }
            10 -> {
                val auth = receiver as Auth
                val broadcasterId = argument as String
                // Queries the Twitch Helix schedule endpoint with the app's client id and bearer
                // token. The "first" parameter asks for at most 25 segments per page.
                val builder = HttpRequestBuilder("https://api.twitch.tv/helix/schedule")
                builder.setHeaders(
                    mapOf(
                        "Client-ID" to auth.clientId,
                        "Authorization" to "Bearer " + auth.accessToken,
                        "Content-Type" to "application/json"
                    )
                )
                builder.addQueryParameter("broadcaster_id", broadcasterId)
                builder.addQueryParameter("first", "25")
                // The branch returns the JSON object produced by the executor.
                RequestExecutor(builder).executeForJSONObject()
            }
            11 -> {
                val selmeRelController = receiver as SelmeRelController
                val twitchClip = argument as TwitchClip
                val navigator = selmeRelController.navigator
                // Maps the clip to a CLIP play target; the duration in seconds goes through
                // MathUtils.convertDuration before it is passed on.
                navigator.navigate(
                    TwitchPlayTarget(
                        TargetKind.CLIP,
                        twitchClip.id,
                        twitchClip.url,
                        twitchClip.title,
                        twitchClip.creatorName,
                        twitchClip.viewCount,
                        twitchClip.createdAtMs,
                        MathUtils.convertDuration(twitchClip.durationSec)
                    )
                )
                Unit
            }
            12 -> {
                val host = receiver as FragmentHost
                val platform = (argument as SignInItem).platform
                // The host must be a DiscoverFeedFragment, and requireActivity throws if that
                // fragment is not attached.
                val fragment: Fragment = host as DiscoverFeedFragment
                val activity = fragment.requireActivity()
                ToastUtils.showSignIn(activity, platform, "feed")
                Unit
            }
            13 -> {
                val discoverFiltersSheet = receiver as DiscoverFiltersSheet
                val level = argument as Level
                val draft = discoverFiltersSheet.draft
                val game = level.game
                // Picking a game forces the category to "gaming". Picking the already-selected
                // game clears the game instead: a draft game "X" plus level game "X" gives null.
                discoverFiltersSheet.updateDraft(
                    draft.copy(category = "gaming", game = if (draft.game == game) null else game)
                )
                Unit
            }
            14 -> {
                val discoverFiltersSheet = receiver as DiscoverFiltersSheet
                val language = argument as String?
                val draft = discoverFiltersSheet.draft
                var languages = discoverFiltersSheet.draft.languages
                // Toggle the language, allowing at most 10 selections
                if (language == null) {
                    // A null argument clears every selected language.
                    languages = emptyList()
                } else if (languages.contains(language)) {
                    languages = languages - language
                } else if (languages.size < 10) {
                    languages = languages + language
                }
                // The draft is updated even when nothing changed. For example, an eleventh
                // language is ignored and the unchanged list is written back.
                discoverFiltersSheet.updateDraft(draft.copy(languages = languages))
                Unit
            }
            15 -> {
                val discoverFiltersSheet = receiver as DiscoverFiltersSheet
                val resItem = argument as ResItem
                val draft = discoverFiltersSheet.draft
                val category = resItem.category
                // Tapping the active category clears both category and game. Switching categories
                // keeps the game only when the new one is "gaming": moving from "gaming" to
                // "music" drops it.
                val filters = if (draft.category == category) {
                    draft.copy(category = null, game = null)
                } else {
                    draft.copy(category = category, game = if (category == "gaming") draft.game else null)
                }
                discoverFiltersSheet.updateDraft(filters)
                Unit
            }
            16 -> {
                val host = receiver as FragmentHost
                val promotionDoc = argument as PromotionDoc
                val discoverFeedFragment = host as DiscoverFeedFragment
                val discoverFeedViewModel = discoverFeedFragment.filterViewModel()
                // The current filters are read from the feed view model's UI state flow, whose
                // value must be a FeedUiState.
                val filters = (discoverFeedFragment.filterViewModel().uiState.flow.value as FeedUiState).filters
                val category = promotionDoc.category
                val game = promotionDoc.game
                // A promotion replaces the category, and it carries its game only when that
                // category is "gaming".
                discoverFeedViewModel.applyFilters(
                    filters.copy(category = category, game = if (category == "gaming") game else null)
                )
                Unit
            }
            17 -> {
                (receiver as CategoryTagsController).selectCategory(argument as LiveCategory)
                Unit
            }
            18 -> {
                val categoryTagsController = receiver as CategoryTagsController
                val tag = argument as String
                // Removing a tag that is not selected leaves the set the same, but the controller
                // is still marked changed and re-rendered.
                categoryTagsController.selectedTags = categoryTagsController.selectedTags - tag
                categoryTagsController.tagsChanged = true
                categoryTagsController.renderTags(null)
                Unit
            }
            19 -> {
                (receiver as LiveActionDispatcher).invoke(argument as String)
                Unit
            }
            20 -> {
                val dialog = receiver as Dialog
                val activity: Activity = argument as VideoEndedActivity
                // The dialog is dismissed before the activity finishes.
                dialog.dismiss()
                activity.finish()
                Unit
            }
            // Returns the result of InMobiBanner.a unchanged.
            21 -> InMobiBanner.a(receiver as InMobiBanner, argument as ByteArray)
            22 -> {
                val audioLiveActivity = receiver as AudioLiveActivity
                val sceneThemePicker = argument as SceneThemePicker
                val settingsStore = audioLiveActivity.settingsStore()
                // The cover is cleared in three places: the stored preference, the in-memory scene
                // state and the picker's display.
                r0_2.v(settingsStore.preferences, "audio_live_cover_path", "")
                audioLiveActivity.sceneState.coverPath = null
                sceneThemePicker.setHasCover(false)
                Unit
            }
            23 -> {
                val context = receiver as Context
                val signInViewModel = argument as SignInViewModel
                // Shows a dialog with no second argument, whose task is a ChannelTask with code 0
                // bound to the sign-in view model.
                DialogLauncher.show(context, null, ChannelTask(signInViewModel, 0))
                Unit
            }
            24 -> {
                val signInViewModel = receiver as SignInViewModel
                val category = (argument as ResItem).category
                val state = signInViewModel.state
                // Retry until the state update is applied atomically
                while (true) {
                    val value = state.value
                    val addUiState = value as AddUiState
                    // The game survives only when the new category is "gaming"; any other category
                    // sets it to null.
                    val game = if (category == "gaming") addUiState.game else null
                    // compareAndSet fails if another writer replaced the state after it was read,
                    // and the loop then recomputes from the fresh value.
                    if (state.compareAndSet(value, addUiState.copy(category = category, game = game))) break
                }
                Unit
            }
            25 -> {
                val signInViewModel = receiver as SignInViewModel
                val game = (argument as Level).game
                val state = signInViewModel.state
                // Uses the same retry loop as id 24. Picking the current game again clears it,
                // while the category is always set to "gaming".
                while (true) {
                    val value = state.value
                    val addUiState = value as AddUiState
                    if (state.compareAndSet(
                            value,
                            addUiState.copy(category = "gaming", game = if (addUiState.game == game) null else game)
                        )
                    ) break
                }
                Unit
            }
            26 -> {
                val addChannelSheet = receiver as AddChannelSheet
                val listener = argument as ChannelLookupListener
                // requireContext throws if the sheet is not attached.
                val context = addChannelSheet.requireContext()
                c_2.k(addChannelSheet.lookupController(), context, LookupResultHandler(listener, 0))
                Unit
            }
            27 -> {
                val addChannelSheet = receiver as AddChannelSheet
                val channelInfo = argument as ChannelInfo
                val signInViewModel = addChannelSheet.viewModel()
                val state = signInViewModel.state
                // Replaces only the channel field and keeps every other field of the current
                // state, retrying like id 24.
                while (true) {
                    val value = state.value
                    if (state.compareAndSet(value, (value as AddUiState).copy(channel = channelInfo))) break
                }
                Unit
            }
            28 -> {
                val dashboardPanel = receiver as DashboardPanel
                val chatMode = argument as ChatMode
                val bannerListener = dashboardPanel.bannerListener
                // Choosing the current mode does nothing: nothing is saved and no one is notified.
                if (chatMode != dashboardPanel.mode) {
                    val session = bannerListener.session
                    val liveStreamService = session.service
                    // The mode key is saved under "chat_on_screen" before the service is told, so
                    // the service can read the new value.
                    liveStreamService.preferences().edit().putString("chat_on_screen", chatMode.key).apply()
                    liveStreamService.onChatSettingsChanged()
                    // While live, window mode opens the chat window instead of calling applyMode.
                    // Every other case applies the mode to the panel directly.
                    if (chatMode == ChatMode.WINDOW && dashboardPanel.live) {
                        bannerListener.openChatWindow()
                    } else {
                        dashboardPanel.applyMode(chatMode)
                    }
                }
                Unit
            }
            else -> {
                // Handles every id not listed above, including negative ones, by sending the
                // argument as a chat message in the panel's session.
                val dashboardPanel = receiver as DashboardPanel
                val message = argument as String
                dashboardPanel.bannerListener.session.sendMessage(message)
                Unit
            }
        }
    }
}

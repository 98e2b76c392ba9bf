/*
 * Packs many unrelated one-argument callbacks into one function object: each instance holds a kind
 * selector and two captured values, and invoke casts those, plus its argument, to the types that
 * kind expects and runs the matching branch. The branches cover clip volume and overlay ranges in
 * the video editor, request header assembly, handler cleanup, account and reminder storage, a
 * channel lookup that parses a JSON users response, chat message removal and an option sheet
 * result. All state lives in the captured objects, and any kind without its own numbered branch
 * falls through to the option-sheet branch.
 */
package app.callbacks2

import com.dalnetix.lily.live.PlatformServers
import android.app.Activity
import android.content.Context
import android.graphics.Point
import ads.omsdk.PublisherPrivacySettings
import app.dashboard.DashOverlay
import app.dashboard.DashOverlayPage
import app.discover.ChannelUtils
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import app.preferences.ui.OptionSheetFragment
import app.preferences.ui.OptionSheetSpec
import app.schedule.ReminderScheduler
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduledBroadcast
import app.streaming.BroadcastRepository
import app.transport.AdMediaHelper
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.services.ServiceCallbackHandler
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Fk
import com.inmobi.media.Ha
import com.inmobi.media.Uc
import com.inmobi.media.Vf
import com.inmobi.media.xi_2
import dispatchers.IoDispatcher
import dispatch2.DispatchRunnable
import httpcontent.OutgoingBody
import httpheaders.DefaultHeaders
import httpheaders.HeaderSet
import httpheaders.RequestBuilder
import io.bidmachine.BidMachine
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import org.zaldetra.sdk.ads.banner.render.AdRendererImpl
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty as EmptyTask
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction as ActionTask
import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.getJsonArray
import app.discover.ChannelUtils.getPrimitiveString
import app.discover.ChannelUtils.parseJsonObjectOrNull

/**
 * The meaning of first, second and the call argument depends entirely on kind; a value of the
 * wrong type makes the cast in that branch throw ClassCastException.
 */
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Several branches return Unit, some return null, and the rest return the delegated call's
     * result or a load result, so callers must only rely on the return value for the kind they
     * created.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val eq = first as MusicTrackLoader
                val clip = second as MusicClip
                val vol = p1 as Float
                // Every clip whose id equals the target id gets the new volume, so duplicate ids
                // are all updated; the list is rebuilt and reassigned rather than edited in place,
                // and the player is synced afterwards.
                val wrapped = eq.clips.map { item -> if (item.id == clip.id) { item.copy(volume = vol) } else { item } }
                eq.clips = wrapped
                eq.playerController.syncPlayer()
                Unit
            }
            1 -> {
                first as OverlayItem?
                second as MainHandlerHolder
                p1 as SourceRange
                // A null item skips the range update, but visibility and the tool row are still
                // refreshed.
                if (first != null) {
                    second.updateItem(first.id) { it.copy(range = p1) }
                }
                second.apply {
                    // Visibility is recomputed at the editor's current playback position, so the
                    // host activity must be a VideoEditSimpleActivity or the cast throws.
                    updateVisibilityAt((host.activity as VideoEditSimpleActivity).currentPositionMs)
                    val selected = findSelected()
                    if (selected != null) {
                        populateToolRow(AdMediaHelper.getElementTypeName(selected.content))
                    }
                }
                // The new range is passed back unchanged as the result.
                p1
            }
            2 -> {
                first as VideoEditSimpleActivity
                second as () -> Unit
                p1 as Boolean
                with(first) {
                    // The ready flag is cleared on every call; the follow-up action runs only when
                    // the argument is true.
                    videoEditReady = false
                    if (p1) { second.invoke() }
                }
                Unit
            }
            3 -> BidMachine.h(first as String, second as List<String>, p1 as PublisherPrivacySettings)
            4 -> {
                first as HeaderSet
                second as OutgoingBody
                p1 as RequestBuilder
                // Order matters: the captured headers are appended first, the body is prepared
                // next, and the common default headers are appended last.
                p1.appendAll(first)
                second.prepare()
                p1.appendAll(DefaultHeaders.common)
                Unit
            }
            5 -> {
                first as IoDispatcher
                second as DispatchRunnable
                // Drops any pending posts of this runnable from the dispatcher's handler; the call
                // argument is ignored.
                first.handler.removeCallbacks(second)
                Unit
            }
            6 -> {
                first as BroadcastRepository
                second as ServiceCallbackHandler
                // When the device is not interactive the empty completable is returned, so
                // subscribing does nothing.
                if (first.getPowerManager().isInteractive) {
                    val h = com.facebook.internal.e0_2(14, first, second)
                    ActionTask(h)
                } else {
                    EmptyTask.INSTANCE
                }
            }
            7 -> {
                val callback = first as (String) -> Any?
                callback.invoke(second as String)
                Unit
            }
            8 -> {
                val accounts = first as List<*>?
                second as BroadcastRepository
                // A null list is ignored; otherwise the elements are cast without checks and
                // handed to the repository.
                if (accounts != null) { second.addAccounts(accounts as List<com.dalnetix.lily.live.model.PageFbAccount>) }
                Unit
            }
            9 -> AdRendererImpl.a(first as AdRendererImpl, second as Activity, p1 as Activity)
            10 -> AdRendererImpl.e(first as AdRendererImpl, second as () -> Any?, p1 as Point)
            11 -> {
                val fragment = first as ScheduleFormFragment
                var entry = second as ScheduledBroadcast
                p1 as Boolean
                // A fragment without a context ends the branch at once, before anything is saved
                // or shown.
                val ctx = fragment.context ?: return Unit
                if (p1) {
                    entry = entry.copy(reminderEnabled = true)
                    // The updated entry's JSON is stored under its link in the
                    // scheduled_broadcasts preferences; apply writes asynchronously, and the
                    // reminder is scheduled right after.
                    ctx.applicationContext.getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE).edit()
                        .putString(entry.buildLink(), entry.toJson().toString()).apply()
                    ReminderScheduler.scheduleEntryNow(ctx, entry)
                }
                // Runs in both cases, with the reminder-enabled copy only when the argument was
                // true.
                fragment.showDone(entry)
                Unit
            }
            12 -> {
                first as PlatformChannelReader
                second as Map<String, String>
                p1 as List<String>
                // Each entry of the list goes through the transform and the results are joined
                // with ampersands into the query string; an empty list gives an empty query.
                val q = p1.joinToString(
                    "&",
                    transform = org.zaldetra.sdk.ads.cache.impl.b_2(26) as (String) -> CharSequence
                )
                val url = "${PlatformServers.twitchApiServer}/helix/users?$q"
                val raw = first.requestJson(url, second)
                // A failed request is not parsed: it is retyped through cast and returned as the
                // result for a channel list.
                if (raw is LoadSuccess) {
                    val usersJson = raw.value as String
                    var channels: List<ChannelInfo>? = null
                    val root = parseJsonObjectOrNull(usersJson)
                    if (root != null) {
                        val data = root.getJsonArray("data")
                        if (data != null) {
                            val list = ArrayList<ChannelInfo>()
                            // Elements that are not objects or have no id are skipped, and
                            // display_name falls back to login.
                            for (element in data) {
                                val obj = element.asJsonObjectOrNull()
                                val id = if (obj != null) obj.getPrimitiveString("id") else null
                                val info = if (obj != null && id != null) {
                                    ChannelUtils.buildChannelInfo(
                                        "twitch",
                                        id,
                                        obj.getPrimitiveString("login"),
                                        obj.getPrimitiveString("display_name") ?: obj.getPrimitiveString("login"),
                                        obj.getPrimitiveString("profile_image_url"),
                                        obj.getPrimitiveString("description"),
                                        null,
                                        true,
                                        obj.getPrimitiveString("offline_image_url")
                                    )
                                } else null
                                if (info != null) {
                                    list.add(info)
                                }
                            }
                            channels = list
                        }
                    }
                    // Unparseable JSON or a missing data array still counts as success, with an
                    // empty list.
                    LoadSuccess(channels ?: emptyList<ChannelInfo>())
                } else {
                    first.cast<List<ChannelInfo>>(raw)
                }
            }
            13 -> {
                val dashPage = first as DashOverlayPage
                val dashOverlay = second as DashOverlay
                val session = dashPage.nav.services
                val id = dashOverlay.id
                val service = session.service
                // Matching uses reference identity on the root, and only the first match is
                // removed.
                val match = service.items.firstOrNull { it.root === id }
                if (match != null) {
                    service.removeItem(match.root)
                }
                // The signature is cleared even when no item matched.
                dashPage.lastSignature = ""
                Unit
            }
            14 -> {
                first as MultiStreamActivity
                second as String
                // Nothing happens when the adapter is absent; this branch returns Unit, while the
                // two below return null.
                first.chatAdapter?.removeMessageById(second)
                Unit
            }
            15 -> {
                first as YoutubeCameraTokenActivity
                second as String
                first.tokenAdapter?.removeMessageById(second)
                null
            }
            16 -> {
                first as YoutubeStreamActivity
                second as String
                first.broadcastAdapter?.removeMessageById(second)
                null
            }
            17 -> Ha.a(first as Ha, second as Vf, p1 as xi_2)
            18 -> Uc.a(first as Uc, second as AdMetaInfo, p1 as InMobiNative)
            19 -> Uc.a(first as Uc, second as Fk, p1 as InMobiNative)
            20 -> Uc.a(first as Uc, second as InMobiAdRequestStatus, p1 as InMobiNative)
            else -> {
                // Reached by any kind that no numbered branch matches.
                val fragment = first as OptionSheetFragment
                val spec = second as OptionSheetSpec
                p1 as String
                val pairs = arrayOf<Pair<String, Any?>>(
                    "preference_key" to spec.preferenceKey,
                    "value" to p1
                )
                // The result is posted under the option_sheet key, holding the preference key and
                // the chosen value, before the sheet is dismissed.
                fragment.setFragmentResult("option_sheet", bundleOf(*pairs))
                fragment.dismiss()
                Unit
            }
        }
    }
}

/*
 * Stands in for many function references through one Function1, where the integer kind picks which
 * branch invoke runs and each branch casts the bound receiver and the argument to the types it
 * expects. The branches fall into a few groups. Some parse Kick and Twitch JSON into result
 * objects. Some handle taps on the RTMP preset sheet and the schedule chips and form. One checks
 * login per platform, and one applies a quality plan's bitrate limits to the camera activity.
 * Callers must pair receiver and argument types with kind, or invoke fails with a
 * ClassCastException. Kind 1 builds a second instance with kind 6, so its response passes through
 * the user parser below.
 */
package app.live.stream

import com.dalnetix.lily.live.PlatformServers
import android.content.Context
import android.view.ViewGroup
import app.bitrate.BitrateController
import app.bitrate.BroadcastStats
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.model.StreamAlert
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.CameraLiveBinding
import app.di.AppComponent2
import app.discover2.DiscoverFeedViewModel
import errors.ErrorHandler
import io.ktor.utils.io.h0_2
import java.time.Instant
import java.time.format.DateTimeParseException
import jsonext.ScheduleStore
import app.kick.ApiResult
import app.kick.BroadcastInfo
import app.kick.Failure
import app.kick.KickApi
import app.kick.KickResults
import app.kick.KickUser
import app.kick.Success
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import app.callbacks2.MusicTrackLoader
import app.callbacks2.SourceRange
import org.json.JSONObject
import app.live.jobs.LiveQualityPlan
import rtmp.preset.DestinationStore
import rtmp.preset.PresetSheetFragment
import rtmp.preset.RtmpDestination
import app.schedule.BroadcastPlatform
import app.schedule.PlatformState
import app.schedule.ScheduleChipController
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduleFormatter
import app.twitch.DateRegexHolder
import app.twitch.TwitchPage
import app.twitch.TwitchParser
import app.twitch.TwitchVod
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import app.streaming.UserModelHolder
import app.accountlink.RtmpViewModel
import app.accountlink.YouTubeViewModel
import com.facebook.AccessToken

/**
 * The superclass only holds the reference metadata (arity, owner, name, signature, flags), while
 * invoke chooses its branch from kind alone.
 */
class DispatchingFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  @JvmField
  public val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
  /**
   * Branches 2 through 8, 13 and 17 never read receiver. They call shared parser objects directly.
   */
  public override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> (receiver as KickApi).fetchChannel(p1 as String)
    // The response body is parsed by KickResults.parseUser (kind 6).
    1 -> (receiver as KickApi).get("${PlatformServers.kickApiServer}/public/v1/users", p1 as String,
        DispatchingFunction(1, KickResults, KickResults::class.java, "parseUser",
            "parseUser(Ljava/lang/String;)Lcom/dalnetix/lily/live/kick/KickResult;", 0, 6))
    // Builds one page of Twitch videos from "data". An entry missing a non-blank id or url, or a
    // created_at that fails to parse, is skipped rather than failing the page.
    2 -> {
          val root = p1 as JSONObject
          val arr = root.optJSONArray("data")
          val itemList = mutableListOf<TwitchVod>()
          for (o in TwitchParser.toObjectList(arr)) {
              val id = TwitchParser.optNonBlank("id", o) ?: continue
              val url = TwitchParser.optNonBlank("url", o) ?: continue
              val streamId = TwitchParser.optNonBlank("stream_id", o)
              val title = o.optString("title")
              // created_at is parsed as an ISO-8601 instant into epoch millis. A parse failure
              // becomes null, and the continue then drops the entry.
              val createdAt = TwitchParser.optNonBlank("created_at", o)?.let { s ->
                  try { Instant.parse(s).toEpochMilli() } catch (_: DateTimeParseException) { null }
              } ?: continue
              val thumb = TwitchParser.optNonBlank("thumbnail_url", o)
              val viewCount = o.optInt("view_count")
              val durationStr = TwitchParser.optNonBlank("duration", o)
              // Each pattern match adds its quantity by unit. If the matches are (1,"h"), (2,"m")
              // and (3,"s"), the sum is 3600+120+3 = 3723 seconds. Units other than h and m count
              // as seconds, and a missing duration gives 0.
              val durSec = if (durationStr.isNullOrBlank()) {
                  0L
              } else {
                  var sec = 0L
                  for (m in DateRegexHolder.durationPattern.findAll(durationStr)) {
                      val qty = m.groupValues[1].toLong()
                      val unit = m.groupValues[2]
                      sec += when (unit) { "h" -> qty * 3600; "m" -> qty * 60; else -> qty }
                  }
                  sec
              }
              itemList.add(TwitchVod(id, streamId, title, createdAt, url, thumb, viewCount, durSec))
          }
          val pag = root.optJSONObject("pagination")
          // The cursor is null when pagination or its cursor is absent or blank.
          val cursor = pag?.let { TwitchParser.optNonBlank("cursor", it) }
          TwitchPage(itemList, cursor) }
    3 -> TwitchParser.parsePage(p1 as JSONObject)
    4 -> KickResults.parseCategories(p1 as String)
    // Maps the first Kick data object to BroadcastInfo, or to a Failure when there is none. A
    // missing broadcaster id becomes 0 and a missing slug becomes an empty string. is_live is
    // false unless it is a JSON primitive. Tags that are not primitives, or that are blank after
    // trimming, are dropped.
    5 -> {
          val json = KickResults.parseFirstDataObject(p1 as String)
          if (json == null) Failure("no channel in response")
          else {
              val stream = ScheduleStore.optObject(json, "stream")
              Success(
                  BroadcastInfo(
                      broadcasterUserId = ScheduleStore.optLong(json, "broadcaster_user_id") ?: 0L,
                      slug = ScheduleStore.optString(json, "slug").orEmpty(),
                      title = ScheduleStore.optString(json, "stream_title"),
                      category = ScheduleStore.optObject(json, "category")?.let { cat ->
                          KickResults.parseCategory(cat)
                      },
                      ingestHost = stream?.let { ScheduleStore.optString(it, "url") },
                      streamKey = stream?.let { ScheduleStore.optString(it, "key") },
                      isLive = stream?.get("is_live")?.takeIf { it.isJsonPrimitive }
                          ?.asBoolean ?: false,
                      customTags = stream?.get("custom_tags")?.takeIf { it.isJsonArray }
                          ?.asJsonArray?.mapNotNull { e ->
                              e.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }
                          } ?: emptyList(),
                  )
              )
          }
      }
    // A user needs user_id. Without it the result is a Failure, while a missing name only becomes
    // an empty string.
    6 -> {
          val json = KickResults.parseFirstDataObject(p1 as String)
          if (json == null) Failure("no user in response")
          else {
              val id = ScheduleStore.optLong(json, "user_id")
              if (id == null) Failure("no user_id")
              else Success(
                  KickUser(id, ScheduleStore.optString(json, "name").orEmpty(),
                      ScheduleStore.optString(json, "email"), ScheduleStore.optString(json, "profile_picture"))
              )
          }
      }
    // Same category parse as kind 4.
    7 -> KickResults.parseCategories(p1 as String)
    8 -> KickResults.parseCategories(p1 as String)
    // The throwable goes to the handler and the branch returns Unit, so nothing is passed back to
    // the caller.
    9 -> {
          (receiver as ErrorHandler).onError(p1 as Throwable)
          Unit
      }
    10 -> (receiver as MusicTrackLoader).load(p1 as SourceRange)
    11 -> (receiver as h0_2).c(p1 as Continuation<*>)
    12 -> (receiver as YouTubeViewModel).listChatModerators(p1 as String)
    13 -> @Suppress("UNCHECKED_CAST") TwitchUtils.normalizeTags(p1 as List<String>)
    // Tapping a preset reloads it from the store by id. Only a saved preset that reports
    // isConfigured goes live, and a missing or unconfigured one asks for setup. Both outcomes post
    // the same request key with an action and the preset id.
    14 -> {
          val destination = p1 as RtmpDestination
          val sheet = receiver as PresetSheetFragment
          val rtmpVm = sheet.viewModel as RtmpViewModel
          val presetId = destination.presetId
          val repo = rtmpVm.rtmpRepository.destinationStore as DestinationStore
          val saved = repo.loadDestination(presetId)
          if (saved != null && saved.isConfigured) {
              // Stamp the last use, mark this the active preset, and go live.
              repo.saveDestination(saved.copy(lastUsedAt = System.currentTimeMillis()))
              repo.setActiveDestination(presetId)
              sheet.setFragmentResult(
                  "rtmp_destination_request",
                  bundleOf("action" to "go_live", "preset_id" to presetId)
              )
              // dismissAllowingStateLoss closes the sheet without throwing when the fragment's
              // state is already saved.
              sheet.dismissAllowingStateLoss()
          } else {
              sheet.setFragmentResult(
                  "rtmp_destination_request",
                  bundleOf("action" to "setup", "preset_id" to presetId)
              )
              sheet.dismissAllowingStateLoss()
          }
          Unit
      }
    // Always asks for setup of the given preset id, whatever its saved state.
    15 -> {
          val presetId = p1 as String
          val sheet = receiver as PresetSheetFragment
          sheet.setFragmentResult(
              "rtmp_destination_request",
              bundleOf("action" to "setup", "preset_id" to presetId)
          )
          sheet.dismissAllowingStateLoss()
          Unit
      }
    16 -> {
          val startMs = (p1 as Number).toLong()
          val controller = receiver as ScheduleChipController
          // Pending and selected start are both set before refreshChips, so the redraw and the
          // onStartChanged listener see the new time.
          controller.pendingStartMs = startMs
          controller.selectedStartMs = startMs
          controller.refreshChips()
          controller.onStartChanged.invoke()
          Unit
      }
    17 -> ScheduleFormatter.scheduledStart(p1 as LiveVideoModel)
    18 -> {
          val p = p1 as BroadcastPlatform
          val fragment = receiver as ScheduleFormFragment
          // Platform taps are ignored in edit mode and while the schedule view model has something
          // pending.
          if (!fragment.isEditMode() && !fragment.getScheduleViewModel().hasPending()) {
              // A logged-out platform is not selected. A dialog offers to log in instead, and it
              // is skipped when the fragment has no context.
              if (fragment.buildPlatformStates()[p] == PlatformState.LOGGED_OUT) {
                  val vm = fragment.getHomeViewModel()
                  val ctx = fragment.context
                  if (ctx != null) {
                      MaterialAlertDialogBuilder(ctx)
                          .setTitle(ctx.getString(com.dalnetix.lily.live.R.string.sched_multi_login_title, ToastHelper.platformLabel(ctx, p)))
                          .setMessage(com.dalnetix.lily.live.R.string.sched_multi_login_body)
                          .setPositiveButton(com.dalnetix.lily.live.R.string.sched_multi_login_action) { _, _ ->
                              fragment.logInPlatform(p, vm)
                          }
                          .setNegativeButton(com.dalnetix.lily.live.R.string.cancel, null)
                          .show()
                  }
              } else if (p != fragment.selectedPlatform) {
                  // Selecting a different platform saves its key under "last_platform" in
                  // "schedule_form_prefs" before the layout is rebuilt. Tapping the current
                  // platform does nothing.
                  fragment.selectedPlatform = p
                  fragment.requireContext()
                      .applicationContext
                      .getSharedPreferences("schedule_form_prefs", Context.MODE_PRIVATE)
                      .edit()
                      .putString("last_platform", p.key)
                      .apply()
                  fragment.applyPlatformLayout()
              }
          }
          Unit
      }
    19    -> {
          val p = p1 as String
          val sessionStore = (receiver as DiscoverFeedViewModel).sessionStore
          // Any key other than youtube, twitch or kick is logged in only when a moderator user is
          // present and the current Facebook access token exists and has not expired.
          when (p) {
              "youtube" -> sessionStore.isLoggedIn()
              "twitch"  -> sessionStore.hasTwitchToken()
              "kick"    -> sessionStore.isServerSignedIn()
              else      -> if (((sessionStore.components as AppComponent2).sessionStore.get() as UserModelHolder)
                      .moderatorUser != null) {
                  val token = AccessToken.getCurrentAccessToken()
                  token != null && !token.isExpired
              } else {
                  false
              }
          }
      }
    20 -> {
          (receiver as TwitchCameraLiveActivity).showStreamAlert(p1 as StreamAlert)
          Unit
      }
    // ViewGroup.getChildAt returns null for an index outside the child range.
    21 -> (receiver as ViewGroup).getChildAt((p1 as Number).toInt())
    22 -> {
          val plan = p1 as LiveQualityPlan
          val activity = receiver as CameraLiveActivity
          // configuredDelay takes the plan's max kbps and bitrateLevel takes its min kbps.
          activity.filterHost = plan
          val range = plan.range
          activity.configuredDelay = range.maxKbps
          activity.bitrateLevel = range.minKbps
          // Limits turn from kbps into bps. For example, 500 to 4000 kbps becomes 500000 to
          // 4000000 bps.
          val minBps = range.minKbps * 1000
          val maxBps = range.maxKbps * 1000
          // The value of this if expression is the bitrate to apply. takeIf passes only positive
          // values to the camera view and BroadcastStats, so -1 or 0 leaves both unchanged.
          if (plan.abrEnabled) {
              val existing = activity.bitrateController
              if (existing != null) {
                  existing.maxBps = maxBps
                  // minBps is capped at maxBps so the bounds stay ordered. If the current bitrate
                  // is 5000000 and the new max is 4000000, it is clamped to 4000000 and applied.
                  existing.minBps = minOf(minBps, maxBps)
                  val clamped = existing.currentBps.coerceIn(existing.minBps, existing.maxBps)
                  // -1 leaves the encoder bitrate untouched when nothing changed.
                  if (clamped != existing.currentBps) {
                      existing.currentBps = clamped
                      clamped
                  } else {
                      -1
                  }
              } else {
                  // The starting bitrate comes from the last recorded BroadcastStats kbps when
                  // positive. Otherwise it is the live controller's video bitrate, then
                  // bitrateLevel, which was just set to the plan's min. The value is scaled to bps
                  // and clamped into range.
                  val starting = (
                      (if (BroadcastStats.bitrateKbps > 0) BroadcastStats.bitrateKbps else null)
                          ?: (activity.liveController?.videoBitrate ?: activity.bitrateLevel)
                      ) * 1000
                  val initial = starting.coerceIn(minBps, maxBps)
                  activity.bitrateController = BitrateController(minBps, maxBps).apply { reset(initial) }
                  initial
              }
          } else {
              // With ABR off, any controller is dropped and the bitrate is fixed at the plan's
              // max.
              activity.bitrateController = null
              maxBps
          }.takeIf { it > 0 }?.let { bps ->
              (activity.binding as CameraLiveBinding).cameraView.setBitrate(bps)
              // Stats keep kbps, so 4000000 bps is stored as 4000.
              BroadcastStats.bitrateKbps = bps / 1000
          }
          Unit
      }
    // The result goes to the Kick activity, and the branch returns Unit.
    23 -> {
          (receiver as KickCameraLiveActivity).handleStreamResult(p1 as ApiResult)
          Unit
      }
    else -> (receiver as YouTubeViewModel).listChatModerators(p1 as String)
  }
}

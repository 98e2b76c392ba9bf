package com.appodeal.ads

import android.content.Context
import android.text.format.DateUtils
import app.async.FeedAdapter
import app.graphics.blend.ToastHelper
import app.live.dialog2.ClipItem
import app.live.ui.TwitchMenuAction
import app.live.ui.TwitchTabFragment
import app.twitch.DateRegexHolder
import app.twitch.TwitchVod
import app.twitch.VodItem
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import app.binding.FragmentLocalVideoBinding
import app.live.ui.InfoFragment
import app.live.ui.LocalVideosFragment
import app.views.ViewUtils2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Small app functions that R8 merged into one class under the ad SDK's package; each maker gives its kind and
 * the values the function reads ([a], [b]). Written so far: kind 11, the information list's help links; kind 27, app.net.EventExecutor.dispatchPlatform's; kind 16, the Saved page's info banner;
 * kinds 23 and 24, a Twitch videos VOD row's cover (play) and more (its action sheet).
 */
class y5_2(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // A live on the platform [b] (a context in [a]): counted in the analytics user properties' store
            // ("live_total", which app.net.UserPropsUpdater reads at start) and kept as the user property
            // "last_platform".
            27 -> {
                val context = (a as Context).applicationContext
                val prefs = context.getSharedPreferences("analytics_user_props", Context.MODE_PRIVATE)
                prefs.edit().putInt("live_total", prefs.getInt("live_total", 0) + 1).apply()
                FirebaseAnalytics.getInstance(context).setUserProperty("last_platform", b as String)
            }
            // A VOD row's cover tapped ([a] the Twitch videos feed, [b] the VOD): it plays in the in-app player.
            23 -> {
                val vod = b as TwitchVod
                ((a as FeedAdapter).host as TwitchTabFragment).watchVideo(
                    TwitchPlayTarget(
                        kind = TargetKind.VOD, id = vod.id, url = vod.url, title = vod.title, creatorName = null,
                        viewCount = vod.viewCount, createdAtMs = vod.createdAtMs, durationSec = vod.durationSec,
                    ),
                    "vod",
                )
            }
            // A VOD row's more button ([a] the feed, [b] its VodItem): the VOD's action sheet.
            24 -> {
                val fragment = (a as FeedAdapter).host as TwitchTabFragment
                val row = b as VodItem
                val vod = row.vod
                val meta = listOf(
                    DateRegexHolder.formatDuration(vod.durationSec),
                    DateUtils.getRelativeTimeSpanString(vod.createdAtMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS),
                ).joinToString(" \u00b7 ")
                ToastHelper.showActionSheet(
                    fragment.requireContext(),
                    ClipItem(vod.title, meta, vod.thumbnailUrl, true, row.clipCount),
                    TwitchMenuAction(fragment, vod),
                )
            }
            // A help link of the information list ([a] the list, [b] the link's url) opens in the browser.
            11 -> ToastHelper.openUrl((a as InfoFragment).requireContext(), b as String)
            // The Saved page's info banner dismissed ([a] the page, [b] its binding): it stays hidden from now on.
            16 -> {
                (a as LocalVideosFragment).sharedPreferencesImp.prefs.edit()
                    .putBoolean("KEY_SAVED_VIDEOS_INFO_DISMISSED", true).apply()
                ViewUtils2.hide((b as FragmentLocalVideoBinding).layoutSavedVideosInfo)
            }
        }
    }
}

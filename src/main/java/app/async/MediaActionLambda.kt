/*
 * Runs one tile action for a single Facebook media item, with actionId choosing the action and
 * host.host supplying the FacebookTabFragment that every branch goes through. Action 0 launches a
 * viewer activity, actions 2 and 3 both call openMedia, action 4 copies the permalink, and action
 * 1 and any unlisted id open the media sheet. A failed launch is caught as
 * ActivityNotFoundException. A branch that needs the permalink does nothing when it is null.
 */
package app.async

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Every branch casts host.host to FacebookTabFragment, so building this for an adapter with
 * another kind of host fails when invoked.
 */
class MediaActionLambda(
    val host: FeedAdapter,
    val media: FbMedia,
    val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // Open the tile: live broadcasts go straight to their permalink,
                // everything else to the in-app player, which falls back to the
                // permalink when it can't be started.
                val fm = host.host as FacebookTabFragment
                val permalink = media.permalinkUrl
                // Tracking happens before any launch, so it is counted even if nothing opens; a
                // kind named LIVE_VIDEO would be sent as live_video.
                fm.trackFeature("watch", media.kind.name.lowercase())
                if (media.isLiveNow) {
                    // A live item without a permalink gets only the tracking call.
                    if (permalink != null) {
                        val ctx = fm.requireContext()
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(permalink))
                            // A non-Activity context cannot start an activity in an existing task,
                            // so the intent asks for a new task.
                            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                ctx,
                                com.dalnetix.lily.live.R.string.facebook_tab_no_app,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    val ctx = fm.requireContext()
                    try {
                        // The player reads its arguments from these fb_play_ keys; the permalink
                        // and privacy name can arrive as null.
                        val intent = Intent(ctx, FacebookPlayerActivity::class.java)
                            .putExtra("fb_play_kind", media.kind.name)
                            .putExtra("fb_play_video_id", media.videoId)
                            .putExtra("fb_play_url", permalink)
                            .putExtra("fb_play_title", media.title)
                            .putExtra("fb_play_created_at", media.createdAtMs)
                            // Missing duration and counts are sent as -1.
                            .putExtra("fb_play_duration", media.durationSec ?: -1L)
                            .putExtra("fb_play_reactions", media.reactionCount ?: -1)
                            .putExtra("fb_play_comments", media.commentCount ?: -1)
                            .putExtra("fb_play_privacy", media.privacy?.name)
                        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ctx.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // The failure is reported before the fallback is tried, so it is recorded
                        // even when the browser opens fine.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Without a permalink, a failed player launch ends silently after the
                        // report, with no toast.
                        if (permalink != null) try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(permalink))
                            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ctx.startActivity(intent)
                        } catch (e2: ActivityNotFoundException) {
                            Toast.makeText(
                                ctx,
                                com.dalnetix.lily.live.R.string.facebook_tab_no_app,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            1 -> (host.host as FacebookTabFragment).showMediaSheet(media)
            // Ids 2 and 3 lead to the same openMedia call.
            2 -> (host.host as FacebookTabFragment).openMedia(media)
            3 -> (host.host as FacebookTabFragment).openMedia(media)
            4 -> {
                val fm = host.host as FacebookTabFragment
                val link = media.permalinkUrl
                if (link != null) {
                    val ctx = fm.requireContext()
                    // The safe cast gives null if the service is unavailable, and then nothing is
                    // copied and no toast is shown.
                    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    if (cm != null) {
                        // The label only describes the clip; the copied text is the permalink
                        // itself.
                        cm.setPrimaryClip(ClipData.newPlainText("Facebook", link))
                        // Own confirmation toast only below API 33.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            Toast.makeText(
                                ctx,
                                com.dalnetix.lily.live.R.string.facebook_tab_link_copied,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            else -> (host.host as FacebookTabFragment).showMediaSheet(media)
        }
    }
}

package app.live.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.discover.expiry.DiscoverSync
import app.profile.PermissionGate
import app.profile.ProfileLiveItemBinder
import app.profile.ProfileShareFragment
import com.dalnetix.lily.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import livestream.history.LiveHistoryStore

/**
 * The live detail sheet's load (kind 16, as ProfileShareFragment starts it): the past live [entryId] is read from the
 * live history and shown (title, when, how long, how, its platforms, peak viewers, chat messages, new followers, marked
 * moments, and its saved video when there is one), then its share card is drawn (ProfileShareFragment.shareLive).
 * A live no longer in the history closes the sheet.
 */
class LiveTaskContinuation private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: ProfileShareFragment, entryId: String, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(kind, fragment, entryId, null)

    /**
     * Kind 29 (ads.ActionTask kind 19): a live start's discover record, once the publish [job] before it ended, so
     * that a stop's publish and a new start do not overlap.
     */
    constructor(job: Job?, context: Context, platforms: Set<*>, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(kind, job, context, platforms)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 29) {
            (first as Job?)?.join()
            @Suppress("UNCHECKED_CAST")
            DiscoverSync.recordLiveStart(second as Context, third as Set<String>)
            return
        }
        val fragment = first as ProfileShareFragment
        val entryId = second as String
        val ctx = fragment.requireContext()
        val entry = LiveHistoryStore.getStore(ctx).getHistory().entries.firstOrNull { it.id == entryId }
        if (entry == null) {
            fragment.dismiss()
            return
        }
        val b = fragment.binding ?: return
        b.tvTitle.text = PermissionGate.formatTitle(ctx, entry)
        b.tvMeta.text = listOf(
            PermissionGate.formatDayLabel(ctx, entry.startedAtMs),
            PermissionGate.formatDuration(ctx, entry.durationMs),
            PermissionGate.formatMode(ctx, entry.mode),
        ).joinToString(" \u00b7 ")
        ProfileLiveItemBinder.bindLogos(b.logos, entry)
        // A count that was not recorded shows an en dash.
        fun count(value: Int?) = value?.toString() ?: "\u2013"
        b.tvPeak.text = ctx.getString(R.string.profile_live_peak, count(entry.peakViewers))
        b.tvChat.text = ctx.getString(R.string.profile_live_chat, count(entry.chatMessages))
        b.tvFollows.text = ctx.getString(R.string.profile_live_follows, count(entry.newFollows))
        b.tvMoments.text = ctx.getString(R.string.profile_live_moments, entry.markedMoments.toString())
        val video = entry.savedVideoUri
        b.videoActions.visibility = if (video != null) View.VISIBLE else View.GONE
        b.btnShort.visibility = View.GONE
        if (video != null) {
            b.btnVideo.setOnClickListener {
                val open = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video), "video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                runCatching { fragment.startActivity(open) }
            }
        }
        ProfileShareFragment.shareLive(fragment, entry)
    }
}

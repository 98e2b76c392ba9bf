package app.live.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import app.profile.PermissionGate
import app.profile.ProfileLiveItemBinder
import app.profile.ProfileShareFragment
import com.dalnetix.lily.live.R
import kotlinx.coroutines.CoroutineScope
import livestream.history.LiveHistoryStore

/**
 * The live detail sheet's load (kind 16, as ProfileShareFragment starts it): the past live [entryId] is read from the
 * live history and shown (title, when, how long, how, its platforms, peak viewers, chat messages, new followers, marked
 * moments, and its saved video when there is one), then its share card is drawn (ProfileShareFragment.shareLive).
 * A live no longer in the history closes the sheet.
 */
class LiveTaskContinuation(
    private val fragment: ProfileShareFragment,
    private val entryId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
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

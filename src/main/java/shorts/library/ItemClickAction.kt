/*
 * Runs one row action for a short, chosen by kind: 0 shows the preview, 1 opens
 * VideoPlayerActivity, and any other kind shares it. Every kind needs a non-null item.
 */
package shorts.library

import android.content.Intent
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity

// kind 0 edits the item, 1 opens it in the player, any other kind shares it
class ItemClickAction(val adapter: ShortsAdapter, val item: ShortItem?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> adapter.listener.showPreview(item!!)
            1 -> {
                val fragment = adapter.listener
                val item = item!!
                val intent = Intent(fragment.requireContext(), VideoPlayerActivity::class.java)
                val video = item.video
                val uri = video.contentUri
                // The URI extra is added only when a content URI exists, while the path and name
                // are always sent.
                if (uri != null) {
                    intent.putExtra("extra_video_uri", uri.toString())
                }
                intent.putExtra("extra_video_path", video.file.absolutePath)
                intent.putExtra("extra_video_name", video.name)
                fragment.startActivity(intent)
            }
            else -> adapter.listener.shareVideo(item!!)
        }
    }
}

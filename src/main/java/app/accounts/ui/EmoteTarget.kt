package app.accounts.ui

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.ChatEmote
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target for one emote, sized to the computed pixel size. The row tag makes the load inert
 * once the TextView has been rebound to another row.
 */
class EmoteTarget(
    private val px: Int,
    private val textView: TextView,
    val rowKey: String?,
    private val text: SpannableString,
    private val start: Int,
    private val end: Int,
    private val emote: ChatEmote
) : CustomTarget<Drawable>(px, px) {
        /**
         * Caches the ConstantState before the row check, so a stale load still fills the cache for
         * later rows.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            resource.constantState?.let { EmoteSpans.emoteCache.put(emote.imageUrl, it) }
            // Drop the update if this TextView was rebound to a different row in the meantime.
            if (textView.getTag(R.id.chat_emote_row_key) != rowKey) return
            EmoteSpans.setEmoteSpan(text, resource, px, start, end)
            // Resets the text so the span added after the first setText becomes visible.
            textView.text = text
        }

        /**
         * Nothing to release: the drawable is held only by the span.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

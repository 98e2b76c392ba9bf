package app.accounts.ui

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.LruCache
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.ChatEmote
import com.bumptech.glide.Glide

object EmoteSpans {
    /**
     * Applies inline emote drawables for one chat row. Drawables come from [emoteCache] when cached,
     * otherwise they load asynchronously and patch the row only if it is still bound to [rowKey].
     * [offsetInRow] maps emote-local ranges into the composed line.
     */
    fun applyEmotes(
        view: TextView,
        text: SpannableString,
        emotes: List<ChatEmote>,
        offsetInRow: Int,
        rowKey: String?
    ) {
        // Tag is written before any load starts so pending targets from the previous binding see a
        // mismatch.
        view.setTag(R.id.chat_emote_row_key, rowKey)
        // Emote size: 1.5 times the text size, at least 1px.
        val px = (view.getTextSize() * 1.5f).toInt().coerceAtLeast(1)
        view.setText(text)
        if (emotes.isEmpty()) return
        for (emote in emotes) {
            // Emote ranges are relative to the message; e.g. name "ab" gives offset 3, so 0..2
            // maps to 3..5.
            val s = emote.start + offsetInRow
            val e = emote.end + offsetInRow
            // Skip out-of-range or empty ranges.
            if (s < offsetInRow || e > text.length || s >= e) continue
            val cached = emoteCache[emote.imageUrl]
            if (cached != null) {
                // newDrawable gives each span its own drawable so bounds set per row do not affect
                // others.
                setEmoteSpan(text, cached.newDrawable(view.resources), px, s, e)
                continue
            }
            // Application context keeps the load from being tied to the activity lifecycle.
            val requests = Glide.with(view.getContext().getApplicationContext())
            val request = requests.load(emote.imageUrl)
            request.into(EmoteTarget(px, view, rowKey, text, s, e, emote))
        }
        // Set again so spans added from the cache are shown.
        view.setText(text)
    }

    fun setEmoteSpan(text: SpannableString, drawable: Drawable, px: Int, start: Int, end: Int) {
        // Keeps the aspect ratio at height px: a 56x28 drawable at px 21 is 42 wide; no intrinsic
        // height gives a square.
        val w = if (drawable.getIntrinsicHeight() > 0) drawable.getIntrinsicWidth() * px / drawable.getIntrinsicHeight() else px
        drawable.setBounds(0, 0, w.coerceAtLeast(1), px)
        text.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Bounded cache of emote drawable ConstantStates keyed by emote image URL. */
    val emoteCache: LruCache<String, Drawable.ConstantState> = LruCache(96)
}

/*
 * Binds LiveChatModel rows into item_chat_game views: it sets the avatar and platform badge, marks
 * pinned rows, and builds a message line with the author name in bold and in a color, followed by
 * the text with inline emotes from EmoteSpans. The author color comes from resolveAuthorColor, or
 * from AvatarColors keyed by the user name when that returns null. The diff callbacks treat rows
 * with the same id, user, name and text as one item, and redraw such a row only when its dateTime
 * changes.
 */
package app.accounts.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import app.adapter.BaseListAdapter
import app.async.ChatLongClickListener
import app.binding.ItemChatGameBinding
import app.coroutines.ViewFinder
import app.effects.SwitchFunction
import app.images.loadImage
import app.ui6.StringHelpers
import app.view.hide
import app.view.show
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.services.RestreamCallbacks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.hdodenhof.circleimageview.CircleImageView

/**
 * platformMode selects between platform-icon avatars and plain user avatars. A null
 * longClickListener turns long clicks off, and isPinned is invoked once for each row on every
 * bind.
 */
class LiveChatAdapter(
    val platformMode: Boolean,
    val longClickListener: SwitchFunction?,
    val isPinned: RestreamCallbacks
) : BaseListAdapter() {
    override fun onBindViewHolder(binding: ViewBinding, position: Int, item: Any) {
        val binding = binding as ItemChatGameBinding
        val model = item as LiveChatModel

        // Avatar
        if (platformMode) {
            val s = model.server;
            if (s != null) {
                // Only the three listed server strings change the avatar views; any other string
                // leaves ivAvatar and ivPlatform as they are.
                when (s) {
                    "YOUTUBE_SERVER" -> {
                        if (model.avatarLink != null) {
                            binding.ivAvatar.show()
                            binding.ivAvatar.loadImage(model.avatarLink)
                        } else {
                            binding.ivAvatar.setImageResource(R.drawable.ic_avatar_placeholder)
                        }
                        binding.ivPlatform.show()
                        binding.ivPlatform.setImageResource(R.drawable.ic_circle_youtube)
                    }

                    "TWITCH_SERVER" -> {
                        // Twitch and Facebook rows show the platform's circle icon in the avatar
                        // slot and hide the separate badge.
                        binding.ivPlatform.hide(); binding.ivAvatar.setImageResource(R.drawable.ic_circle_twitch)
                    }

                    "FACEBOOK_SERVER" -> {
                        binding.ivPlatform.hide(); binding.ivAvatar.setImageResource(R.drawable.ic_circle_facebook)
                    }
                }
            }
        } else {
            // Outside platformMode ivPlatform is not touched, and the avatar shows only when a
            // link is present.
            if (model.avatarLink != null) {
                binding.ivAvatar.show()
                binding.ivAvatar.loadImage(model.avatarLink)
            } else binding.ivAvatar.hide()
        }

        // Pin state
        val isPinned = this.isPinned(model) as Boolean
        val tvPinned = binding.tvPinned
        val tvMessage = binding.tvMessage
        val root = binding.root
        // The label and the background are both set on every bind, so a recycled view never keeps
        // another row's pinned look.
        tvPinned.setVisibility(if (isPinned) View.VISIBLE else View.GONE)
        binding.rootChat.setBackgroundResource(if (isPinned) R.drawable.bg_chat_game_item_pinned else R.drawable.bg_chat_game_item)

        // Message: the author name in bold and in the author's color, then the text with inline emotes.
        // Falls back to the plain line if building the spans fails.
        val plainLine = StringHelpers.concatThree(model.userName, " ", model.message)
        try {
            val spannable = SpannableString(plainLine)
            // The name length is the end of the bold colored span and, plus one, the start of the
            // message text.
            val name = model.userName.length

            val authorColor = resolveAuthorColor(model) ?: AvatarColors.getAvatarColor(model.userName)
            spannable.setSpan(ForegroundColorSpan(authorColor), 0, name, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, name, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The offset moves emote ranges from message-relative to row-relative positions. For
            // example, with user "ana" (length 3) the offset is 4, so an emote at 3..8 in the
            // message is placed at 7..12 in the row.
            EmoteSpans.applyEmotes(tvMessage, spannable, model.emotes, offsetInRow = name + 1, rowKey = model.messageId)
        } catch (t: Exception) {
            // Any exception from building the spans is reported, and the row still shows the
            // unstyled text.
            FirebaseCrashlytics.getInstance().recordException(t)
            tvMessage.setText(plainLine)
        }

        // The listener is cleared explicitly so that a recycled row does not keep the previous
        // message's long-click handler.
        if (longClickListener == null) root.setOnLongClickListener(null)
        else root.setOnLongClickListener(ChatLongClickListener(1, listener = longClickListener, chat = model))
    }

    companion object {
        /** The Twitch chat color when it is set, parseable and not too dark; otherwise null. */
        @JvmStatic
        fun resolveAuthorColor(model: LiveChatModel): Int? {
            // Only Twitch rows with a non-empty color string are checked. For example, "#FFFFFF"
            // (luminance 1.0) is kept, while "#000000" (luminance 0) is rejected, so the caller
            // falls back to AvatarColors.
            val accessibleName =
                if (model.server == "TWITCH_SERVER" && model.userChatColor.isNotEmpty()) {
                    // Color.parseColor throws on a string it cannot parse; runCatching turns that
                    // into null.
                    runCatching { Color.parseColor(model.userChatColor) }.getOrNull()?.let { candidate ->
                        if (ColorUtils.calculateLuminance(candidate) >= 0.12) candidate else null
                    }
                } else {
                    null
                }

            return accessibleName
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // All four fields must match, so an edited message counts as a different item rather than
        // as a changed one.
        return (oldItem as LiveChatModel).messageId == (newItem as LiveChatModel).messageId &&
                oldItem.userId == newItem.userId &&
                oldItem.userName == newItem.userName &&
                oldItem.message == newItem.message
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Only the timestamp is compared; a row whose other fields differ but whose dateTime is
        // the same is not redrawn.
        return (oldItem as LiveChatModel).dateTime == (newItem as LiveChatModel).dateTime
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewBinding {
        val rootView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_chat_game, parent, false)
        // id always holds the view currently being looked up, so the exception names the first
        // view that came back null. For example, a missing ivPlatform produces the message for
        // R.id.ivPlatform.
        var id = R.id.ivAvatar
        val ivAvatar = ViewFinder.findChild<CircleImageView>(R.id.ivAvatar, rootView)
        if (ivAvatar != null) {
            id = R.id.ivPlatform
            val ivPlatform = ViewFinder.findChild<android.widget.ImageView>(R.id.ivPlatform, rootView)
            if (ivPlatform != null) {
                id = R.id.rootChat
                val rootChat = ViewFinder.findChild<RelativeLayout>(R.id.rootChat, rootView)
                if (rootChat != null) {
                    id = R.id.tvMessage
                    val tvMessage = ViewFinder.findChild<android.widget.TextView>(R.id.tvMessage, rootView)
                    if (tvMessage != null) {
                        id = R.id.tvPinned
                        val tvPinned = ViewFinder.findChild<android.widget.TextView>(R.id.tvPinned, rootView)
                        if (tvPinned != null) {
                            // The cast requires the root of item_chat_game to be a LinearLayout;
                            // any other root fails with ClassCastException.
                            return ItemChatGameBinding(
                                rootView as LinearLayout, ivAvatar, ivPlatform,
                                rootChat, tvMessage, tvPinned
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)))
    }
}

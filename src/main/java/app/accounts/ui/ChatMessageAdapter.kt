/*
 * Displays live chat messages as list rows. Each LiveChatModel is bound into a LoadingRow with an
 * avatar or platform badge chosen by its server string, an options button whose visibility depends
 * on the platform, and a message line whose leading author name is colored and bolded. addNewItems
 * drops incoming messages whose messageId is already listed and passes the rest to submitItems.
 * removeMessageAt takes deleted ones out. Option taps go to the ChatMessageListener passed in,
 * with the tapped view.
 */
package app.accounts.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.LoadingRow
import app.ui.list.BaseListAdapter
import app.ui6.StringHelpers
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import view.RootProvider
import views.show

/**
 * When showPlatformIcons is true, Twitch and Facebook rows put the platform logo in the avatar
 * slot and YouTube rows add a badge; when false, only the user's avatar shows, or nothing.
 */
class ChatMessageAdapter(
    // Show platform icon
    private val showPlatformIcons: Boolean,
    private val onOptionClicked: ChatMessageListener
) : BaseListAdapter() {

    override fun createViewHolder(parent: ViewGroup): RootProvider {
        return LoadingRow.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false)
        )
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        oldItem as LiveChatModel
        newItem as LiveChatModel
        // Only dateTime is compared, so two versions of a message with the same dateTime count as
        // having equal contents even if other fields differ.
        return oldItem.dateTime == newItem.dateTime
    }

    // === [DEDUP] Cho DiffUtil nhận diện tin đã có ===
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as LiveChatModel
        newItem as LiveChatModel

        // All four fields must match. Two messages with null messageId match when userId, userName
        // and message are equal.
        return oldItem.messageId == newItem.messageId &&
                oldItem.userId == newItem.userId &&
                oldItem.userName == newItem.userName &&
                oldItem.message == newItem.message
    }

    override fun bind(
        holder: RootProvider,
        position: Int,
        item: Any
    ) {
        holder as LoadingRow
        item as LiveChatModel

        // platform icon
        if (showPlatformIcons) {
            // There is no else branch, so a server string other than these three leaves the avatar
            // and badge as the recycled row last set them.
            when (item.server) {
                "TWITCH_SERVER" -> {
                    holder.platformIcon.makeGone()
                    holder.avatar.setImageResource(R.drawable.ic_circle_twitch)
                }

                "FACEBOOK_SERVER" -> {
                    holder.platformIcon.makeGone()
                    holder.avatar.setImageResource(R.drawable.ic_circle_facebook)
                }

                "YOUTUBE_SERVER" -> {
                    if (item.avatarLink != null) {
                        holder.avatar.show()
                        holder.avatar.loadImage(item.avatarLink)
                    } else {
                        holder.avatar.setImageResource(R.drawable.ic_avatar_placeholder)
                    }

                    holder.platformIcon.show()
                    holder.platformIcon.setImageResource(R.drawable.ic_circle_youtube)
                }
            }
        } else {
            if (item.avatarLink != null) {
                holder.avatar.show()
                holder.avatar.loadImage(item.avatarLink)
            } else {
                holder.avatar.makeGone()
            }
        }

        // More option button
        when (item.server) {
            "YOUTUBE_SERVER" -> {
                holder.optionIcon.show()
            }

            "TWITCH_SERVER" -> {
                // Twitch hides the options button on the chat owner's own messages.
                holder.optionIcon.isVisible = !item.isChatOwner
            }

            else -> {
                holder.optionIcon.makeGone()
            }
        }

        // Message (a message without an author name shows an empty one)
        val userName = item.userName.orEmpty()
        // applyEmotes is told the message begins at userName.length + 1, that is, after the name
        // and one space. For example, "ann" and "hi" put the name at 0..3 and the message from 4.
        val combinedChat = StringHelpers.concatThree(userName, " ", item.message.orEmpty())

        try {
            val spannable = SpannableString(combinedChat)

            // Only Twitch uses the sender's own chat color. An empty value, or one
            // Color.parseColor rejects such as "abc", falls back to the color AvatarColors derives
            // from the name.
            val userColor = if (item.server == "TWITCH_SERVER") {
                if (item.userChatColor.isNotEmpty()) {
                    try {
                        Color.parseColor(item.userChatColor)
                    } catch (e: Exception) {
                        AvatarColors.getAvatarColor(item.userName)
                    }
                } else {
                    AvatarColors.getAvatarColor(item.userName)
                }
            } else {
                AvatarColors.getAvatarColor(item.userName)
            }

            // An empty name makes these spans zero-length, which SpannableString rejects for
            // SPAN_EXCLUSIVE_EXCLUSIVE. That exception lands in the catch below.
            spannable.setSpan(
                ForegroundColorSpan(userColor), 0, userName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), 0, userName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The view's text is assigned directly only in the catch branch. On this path the
            // styled string and messageText are both handed to applyEmotes.
            EmoteSpans.applyEmotes(
                holder.messageText,
                spannable,
                item.emotes,
                userName.length + 1,
                item.messageId
            )
        } catch (e: Exception) {
            // Any failure while styling is recorded to Crashlytics, and the row falls back to the
            // unstyled name-and-message string.
            FirebaseCrashlytics.getInstance().recordException(e)
            holder.messageText.text = combinedChat
        }

        // The listener is set again on every bind, so a recycled row reports its current item.
        holder.optionIcon.setOnClickListener {
            onOptionClicked.onMessageAction(item, it)
        }
    }

    /**
     * New messages are checked only against the messages already listed, not against each other.
     * Two entries in data with the same new messageId both pass. If any listed message has a null
     * messageId, every incoming null-id message is dropped. Elements of data that are not
     * LiveChatModel throw ClassCastException.
     */
    fun addNewItems(
        data: List<*>
    ) {
        val all = items as ArrayList<LiveChatModel>
        val seen = ArrayList<String?>(all.size)
        all.forEach { m -> seen.add(m.messageId) }

        val filteredNewItems = ArrayList<Any?>()
        data.forEach { nm ->
            nm as LiveChatModel
            if (!seen.contains(nm.messageId)) {
                filteredNewItems.add(nm)
            }
        }

        submitItems(newItems = filteredNewItems)
    }

    /** Drops the row at [index] (a message the platform deleted); -1, a message no longer listed, changes nothing. */
    fun removeMessageAt(index: Int) {
        if (index !in items.indices) return
        // The item is removed before notifyItemRemoved, so the adapter's count already excludes it
        // when the list is notified.
        items.removeAt(index)
        notifyItemRemoved(index)
    }
}

package card

import android.view.View
import app.binding.ChannelCardBinding
import com.bumptech.glide.Glide
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc

/** The parts of a channel's discover card that follow the channel's state: live pill, banner, follow and reminder buttons. */
object ChannelDetailRenderer {

    /** The live pill shows while the channel's live window is ahead of [nowMs]; without a time (a preview) it stays hidden. */
    fun bindLiveState(card: ChannelCardBinding, doc: PromotionDoc, nowMs: Long?) {
        card.livePill.visibility = if (nowMs != null && doc.isLiveAt(nowMs)) View.VISIBLE else View.GONE
    }

    /** The channel's banner, or no banner row when it has none. */
    fun bindBanner(card: ChannelCardBinding, doc: PromotionDoc) {
        if (doc.bannerUrl.isBlank()) {
            card.ivBanner.visibility = View.GONE
            return
        }
        card.ivBanner.visibility = View.VISIBLE
        Glide.with(card.ivBanner).load(doc.bannerUrl).centerCrop().into(card.ivBanner)
    }

    /** The follow button: inert without [onClick] or on a [preview], and showing whether the user follows. */
    fun bindFollow(card: ChannelCardBinding, following: Boolean?, onClick: (() -> Unit)?, preview: Boolean) {
        card.btnFollow.setText(if (following == true) R.string.discover_following else R.string.discover_follow)
        card.btnFollow.isEnabled = !preview && onClick != null
        card.btnFollow.setOnClickListener(if (preview || onClick == null) null else View.OnClickListener { onClick() })
    }

    /** The live reminder bell: hidden without [onClick], else marked while [notifying]. */
    fun bindNotify(card: ChannelCardBinding, notifying: Boolean?, onClick: (() -> Unit)?) {
        card.btnNotify.visibility = if (onClick == null) View.GONE else View.VISIBLE
        card.btnNotify.isSelected = notifying == true
        card.btnNotify.setOnClickListener(if (onClick == null) null else View.OnClickListener { onClick() })
    }
}

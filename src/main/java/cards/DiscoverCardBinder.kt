package cards

import android.view.View
import androidx.core.view.isVisible
import app.binding.LiveRoomItemBinding
import app.discover.RankedItem
import app.discover.SortOrder
import app.discover4.LanguageCodes
import com.bumptech.glide.Glide
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc
import format.ScheduleStore

/** Fills a discover feed row (a promoted channel) from its document and rank. */
object DiscoverCardBinder {

    /** A tap on the row's category chip runs [onCategory] (the feed filters by that category). */
    fun bindDocActions(b: LiveRoomItemBinding, doc: PromotionDoc, onCategory: () -> Unit) {
        b.categoryChip.setOnClickListener { onCategory() }
    }

    /** The category and language chips and the channel's banner. */
    fun bindDocInfo(b: LiveRoomItemBinding, doc: PromotionDoc) {
        val context = b.root.context
        val category = ScheduleStore.categoryLabel(context, doc)
        b.categoryChip.text = category.orEmpty()
        b.categoryChip.isVisible = category != null
        val language = doc.languages.firstOrNull()
        b.languageChip.text = language?.let { LanguageCodes.getLabelWithIcon(context, it) }.orEmpty()
        b.languageChip.isVisible = language != null
        b.chipRow.isVisible = category != null || language != null
        b.banner.isVisible = doc.bannerUrl.isNotEmpty()
        if (doc.bannerUrl.isNotEmpty()) Glide.with(b.banner).load(doc.bannerUrl).centerCrop().into(b.banner)
    }

    /** The rank badge ([rankText], hidden without one); the user's own row is marked by its background. */
    fun bindStreamerState(b: LiveRoomItemBinding, rankText: String?, rankSort: SortOrder?, own: Boolean) {
        b.rankBadge.text = rankText.orEmpty()
        b.rankBadge.isVisible = rankText != null && rankSort != null
        b.root.setBackgroundResource(if (own) R.drawable.bg_discover_card_own else R.drawable.bg_discover_card)
    }

    /** The ranking's numbers under a row that is not live: lives and minutes (hidden outside a ranking). */
    fun bindRankedState(b: LiveRoomItemBinding, item: RankedItem?, rankSort: SortOrder?) {
        if (item == null || rankSort == null) {
            b.stats.visibility = View.GONE
            return
        }
        val context = b.root.context
        b.stats.visibility = View.VISIBLE
        b.stats.setTextColor(b.name.currentTextColor)
        b.stats.text = context.resources.getQuantityString(R.plurals.discover_lives, item.score.toInt(), item.score.toInt()) +
            " · " + context.resources.getQuantityString(R.plurals.discover_minutes, item.minutes.toInt(), item.minutes.toInt())
    }
}

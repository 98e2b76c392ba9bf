package sorting

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.discover.SortOrder
import com.dalnetix.lily.live.R

/** The texts of the discover feed's sort: its symbol and title, and coloured labels. */
object SortText {

    /** [prefix] in [colorRes] followed by [text]. */
    fun coloredText(context: Context, prefix: String, colorRes: Int, text: String): CharSequence =
        SpannableStringBuilder(prefix + text).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    fun sortPrefix(sort: SortOrder): String = when (sort) {
        SortOrder.ALL_TIME -> "🏆"
        SortOrder.TOP_WEEK -> "🔥"
        SortOrder.FOLLOWERS -> "👥"
        SortOrder.NEWEST -> "✨"
    }

    fun sortTitleRes(sort: SortOrder): Int = when (sort) {
        SortOrder.ALL_TIME -> R.string.discover_sort_all_time
        SortOrder.TOP_WEEK -> R.string.discover_sort_week
        SortOrder.FOLLOWERS -> R.string.discover_sort_followers
        SortOrder.NEWEST -> R.string.discover_sort_newest
    }
}

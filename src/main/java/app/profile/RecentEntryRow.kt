package app.profile

import android.text.format.DateUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import livestream.history.LiveEntry
import livestream.history.LiveMode

/** One past live in the profile's recent list: its platform's logo, title, date and length. */
object RecentEntryRow {

    fun create(parent: ViewGroup, entry: LiveEntry, onClick: () -> Unit): LinearLayout {
        val context = parent.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.settings_row_padding_h)
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = 16
        row.setPadding(0, padding / 2, 0, padding / 2)
        val logo = ImageView(context)
        val platform = entry.platforms.firstOrNull()?.uppercase()?.let { "${it}_SERVER" }
            ?: if (entry.mode == LiveMode.RECORDING) "RECORD_LOCAL" else "RTMP_SERVER"
        logo.setImageResource(if (entry.multiStream) PlatformModel("MULTI_SERVER").circleLogoId else PlatformModel(platform).circleLogoId)
        val size = context.resources.getDimensionPixelSize(R.dimen.profile_platform_logo)
        row.addView(logo, LinearLayout.LayoutParams(size, size).apply { marginEnd = padding })
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = entry.title ?: entry.mode.name.lowercase().replaceFirstChar { it.uppercase() }
        title.maxLines = 1
        title.setTextColor(ContextCompat.getColor(context, R.color.onboarding_ink))
        texts.addView(title)
        val sub = TextView(context)
        sub.text = DateUtils.formatDateTime(context, entry.startedAtMs, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME) +
            " \u00b7 " + DateUtils.formatElapsedTime(entry.durationMs / 1000)
        sub.textSize = 12f
        sub.setTextColor(ContextCompat.getColor(context, R.color.onboarding_ink_2))
        texts.addView(sub)
        row.addView(texts, LinearLayout.LayoutParams(0, -2, 1.0f))
        row.setOnClickListener { onClick() }
        return row
    }
}

package strip

import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.TextView
import app.binding.SummaryBinding
import app.schedule.BroadcastPlatform
import app.schedule.ScheduledBroadcast
import com.dalnetix.lily.live.R
import views.gone
import views.show

/**
 * The go-live tab's next-live strip: the scheduled live closest to now (or none, and the strip is
 * hidden) with its platform, title and start time; its go-live button runs [onGoLive], the strip
 * itself [onOpen].
 */
class NextLiveStripController(
    private val binding: SummaryBinding,
    private val onGoLive: (ScheduledBroadcast) -> Unit,
    private val onOpen: (ScheduledBroadcast) -> Unit,
) {
    fun bind(entry: ScheduledBroadcast?) {
        val root = binding.root
        if (entry == null) {
            root.gone()
            return
        }
        binding.firstText.text = entry.title
        binding.secondText.text = DateUtils.getRelativeTimeSpanString(
            entry.scheduledStartMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
        )
        (binding.image as ImageView).setImageResource(
            when (entry.platform) {
                BroadcastPlatform.YOUTUBE -> R.drawable.ic_circle_youtube
                BroadcastPlatform.FACEBOOK -> R.drawable.ic_circle_facebook
                BroadcastPlatform.TWITCH -> R.drawable.ic_circle_twitch
            }
        )
        binding.secondSlot.setOnClickListener { onGoLive(entry) }
        root.setOnClickListener { onOpen(entry) }
        root.show()
    }
}

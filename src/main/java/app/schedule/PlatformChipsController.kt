package app.schedule

import android.widget.TextView
import app.binding.AdvancedPanelBinding

/** The schedule form's platform chips; a tap hands its platform to [onTap]. */
class PlatformChipsController(binding: AdvancedPanelBinding, onTap: (BroadcastPlatform) -> Unit) {
    val chipsByPlatform: Map<BroadcastPlatform, TextView> = linkedMapOf(
        BroadcastPlatform.YOUTUBE to binding.chipPlatformYoutube,
        BroadcastPlatform.TWITCH to binding.chipPlatformTwitch,
    )

    init {
        for ((platform, chip) in chipsByPlatform) chip.setOnClickListener { onTap(platform) }
    }
}

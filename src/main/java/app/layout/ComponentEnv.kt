package app.layout

import android.graphics.Bitmap
import java.util.Locale

/** Account, channel, platform and locale data handed to a component. */
data class ComponentEnv(
    val account: String = "",
    val avatar: Bitmap? = null,
    val channelUrl: String = "",
    val platform: String = "twitch",
    val locale: Locale = Locale.getDefault(),
    val strings: (String) -> String = { it }
)

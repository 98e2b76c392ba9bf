package rtmp.preset

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Declarative RTMP provider preset.
 *
 * @property id preset identifier
 * @property nameRes display name resource
 * @property iconRes drawable resource for the provider icon
 * @property colors provider colors
 * @property subtitleRes subtitle resource
 * @property server server rule of the provider
 * @property keyRotatesPerSession whether the stream key changes per session
 * @property guideStepRes ordered setup guide resources
 * @property guideUrl optional setup guide destination
 * @property guideLinkRes optional link label resource
 * @property warningRes optional warning resource
 * @property defaultOrientation default stream orientation
 * @property defaultResolution default stream resolution
 */
data class RtmpPreset(
    val id: String,
    @param:StringRes val nameRes: Int,
    @param:DrawableRes val iconRes: Int,
    val colors: List<Int>,
    @param:StringRes val subtitleRes: Int,
    val server: HostRule,
    val keyRotatesPerSession: Boolean,
    @param:StringRes val guideStepRes: List<Int>,
    val guideUrl: String? = null,
    @param:StringRes val guideLinkRes: Int? = null,
    @param:StringRes val warningRes: Int? = null,
    val defaultOrientation: StreamOrientation = StreamOrientation.PORTRAIT,
    val defaultResolution: String = "720p",
)

package app.accountlink

import app.ui.base.AppViewModel
import rtmp.RtmpRepository
import com.dalnetix.lily.live.Application

/**
 * Holds the RTMP task handler for RTMP screens.
 */
class RtmpViewModel(
    application: Application,
    val rtmpRepository: RtmpRepository,
) : AppViewModel(application)

package app.accountlink

import app.ads.callbacks.TaskHandler
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application

/**
 * Holds the RTMP task handler for RTMP screens.
 */
class RtmpViewModel(
    application: Application,
    private val rtmpRepository: TaskHandler,
) : AppViewModel(application)

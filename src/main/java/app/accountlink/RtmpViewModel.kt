/*
 * Gives screens the TaskHandler named rtmpRepository beside the application; the class adds no
 * behavior of its own.
 */
package app.accountlink

import app.ui.base.AppViewModel
import app.ads.callbacks.TaskHandler
import com.dalnetix.lily.live.Application

class RtmpViewModel(
    application: Application,
    val rtmpRepository: TaskHandler,
) : AppViewModel(application)

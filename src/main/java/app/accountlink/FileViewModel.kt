package app.accountlink

import app.dispatch3.MediaAdapterFactory
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application

/**
 * Exposes its file repository to the video delete and rename flows.
 */
class FileViewModel(
    application: Application,
    internal val fileRepository: MediaAdapterFactory,
) : AppViewModel(application)

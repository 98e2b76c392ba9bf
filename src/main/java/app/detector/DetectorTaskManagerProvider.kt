package app.detector

import android.os.Handler
import app.handler.HandlerExecutor
import app.helpers.StringBuilderHelper

internal object DetectorTaskManagerProvider : () -> HandlerExecutor {
    private var executor: HandlerExecutor? = null

    @Synchronized
    override fun invoke(): HandlerExecutor {
        // The first call starts a dedicated thread; the returned executor runs tasks on its looper and is reused.
        executor?.let { return it }
        val thread = StringBuilderHelper.startHandlerThread("BrokenCreativeDetectorTaskManager")
        val handler = Handler(thread.looper)

        return HandlerExecutor(handler).also { executor = it }
    }
}

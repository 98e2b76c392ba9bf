package app.detector

import android.os.Handler
import app.handler.HandlerExecutor
import app.helpers.StringBuilderHelper

internal object DetectorTaskManagerProvider : () -> HandlerExecutor {
    override fun invoke(): HandlerExecutor {
        // Each call starts a new dedicated thread; the returned executor runs tasks on its looper.
        val thread = StringBuilderHelper.startHandlerThread("BrokenCreativeDetectorTaskManager")
        val handler = Handler(thread.looper)

        return HandlerExecutor(handler)
    }
}

/*
 * Each call builds a HandlerTaskManager around a handler on the looper that HandlerThreads.start
 * returns.
 */
package app.imaging

import android.os.Handler
import tasks.HandlerTaskManager
import threading.HandlerThreads

object BackgroundHandlerFactory :  () -> Any {
  override fun invoke(): Any {
    return HandlerTaskManager(Handler(HandlerThreads.start("BackgroundHandlerTaskManager").looper))
  }
}

/*
 * Captures an ARGB_8888 screenshot of a view and queues one BitmapJob per algorithm on it. The
 * queued jobs are held, not run, until the pipeline is made active; each is then posted to a
 * coroutine executor on the Default dispatcher. Each job's DetectionResult is passed on to the
 * completion callback, and null outcomes are dropped. The view is held weakly, so start does
 * nothing once the view is collected.
 */
package app.detector

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import app.callbacks.CompletionCallback
import app.coroutine.CoroutineExecutor
import app.creative.BitmapRequest
import app.executor2.ActiveTask
import app.loader.CacheLoader
import app.screenshot.ViewScreenshots
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ui.action.DetectionResult
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Объект задачи для обнаружения
 * @param view view, снимок которого проверяется
 * @param screenshotCallbackHandler обработчик, в котором выполняется колбэк снимка экрана
 * @param threshold допустимый порог
 * @param algorithms алгоритмы для выполнения обнаружения
 * @param callback слушатель
 */
internal class BitmapPipeline(
    view: View,
    private val screenshotCallbackHandler: Handler,
    private val threshold: Double,
    private val algorithms: ArrayList<BitmapRequest>,
    private val callback: CompletionCallback
) : ActiveTask(0) {
    /**
     * SupervisorJob keeps one failing job from cancelling the others.
     */
    private val scope = CoroutineExecutor(
        CoroutineScope(CoroutineName("DetectorTaskManager") + SupervisorJob() + Dispatchers.Default)
    )
    private val viewRef = WeakReference(view)
    
    private val tasks = CopyOnWriteArrayList<BitmapJob>()
    private val listeners = CopyOnWriteArrayList<Any>()

    
    override fun onActiveChanged(active: Boolean) {
        super.onActiveChanged(active)
        if (active) {
            tasks.forEach {
                // remove returns true for only one caller, so a job is posted at most once even if
                // activation runs twice at the same time. CopyOnWriteArrayList allows removal
                // during forEach.
                if (tasks.remove(it)) {
                    scope.post(it)
                }
            }
        }
    }

    override fun start() {
        val v = viewRef.get() ?: return
        // Для каждого алгоритма снимок проверяется отдельной задачей
        val finishAction: (Bitmap?) -> Unit = { bitmap ->
            if (bitmap != null) {
                // A null bitmap, as from a failed capture, queues no jobs.
                algorithms.forEach { algorithm ->
                    tasks.add(BitmapJob(algorithm, bitmap, object : CacheLoader {
                        override fun invoke(it: Runnable, value: Any?) {
                            (value as? DetectionResult)?.let(callback::invoke)
                        }
                    }))
                }
            }
        }

        val config = Bitmap.Config.ARGB_8888

        ViewScreenshots.capture(v, screenshotCallbackHandler, config, finishAction)

    }

}

package app.detector

import app.callbacks.MultiListener
import app.handler.HandlerExecutor
import ui.action.ActionCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Состояние процесса обнаружения для каждого виджета
 */
internal class DetectionSession(
    private val elementId: Int,
    private val adElementName: String,
    private val brokenCreativeDetectorParams: ActionCallback,
    private val brokenCreativeDetectorListener: MultiListener
) {
    /**
     * Created on first access, which only happens when a task is set, so the thread starts lazily.
     */
    private val executor: Lazy<HandlerExecutor> = lazy(DetectorTaskManagerProvider)

    @Volatile
    var lastCheckTime: Long = 0
    val listeners = CopyOnWriteArrayList<Any>()
    val started = AtomicBoolean(false)
    val stopped = AtomicBoolean(false)
    val finished = AtomicBoolean(false)

    /**
     *  Индикация, что выполнение обнаружения может быть перезапущено
     */

    fun isReady(): Boolean {
        // Ready only after start and before finish or stop; stop clears started, so later restarts
        // skip rescheduling.
        return started.get() && !finished.get() && !stopped.get()
    }

    var task: BitmapPipeline? = null
    private val lock = Any()

    /**
     * Перезапуск процесса обнаружения, при условии что начальный процесс не остановлен через stop()
     */
    fun restart() {
        synchronized(lock) {
            // The current task is posted as active first, even when not ready; the lock is
            // reentrant, so nesting cannot deadlock.
            synchronized(lock) { task?.let(executor.value::post) }

            if (!isReady()) return

            val toRun = task

            if (toRun != null) {
                runCatching {
                    // Then it is queued inactive and scheduled again after the configured delay;
                    // failures are swallowed.
                    executor.value.dispatch(toRun, active = false)
                    executor.value.doExecuteDelayed(toRun, brokenCreativeDetectorParams.delay)
                }
            }
        }
    }

    /**
     * Остановка процесса обнаружения
     */
    fun stop() {
        synchronized(lock) {
            started.set(false)
            // The task is queued inactive before the reference is dropped.
            synchronized(lock) { task?.let { executor.value.dispatch(it, active = false) } }

            task = null
        }
    }
}

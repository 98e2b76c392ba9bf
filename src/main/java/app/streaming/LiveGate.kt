package app.streaming

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Maps a timer tick to the work for one of the manager's stream actions, selected by [kind].
 * Most actions are skipped (completing at once) while the screen is off.
 */
class LiveGate(
    val manager: BroadcastRepository,
    val id: String,
    val kind: Int,
) : (Long) -> Observable<Any> {

    override fun invoke(tick: Long): Observable<Any> {
        return when (kind) {
            // Polling is skipped while the screen is not interactive, and an empty stream is returned
            // instead.
            0 -> if (manager.getPowerManager().isInteractive) manager.fetchLiveChatId(id) else Observable.empty()
            // Kinds 1 and 4 run even when the screen is off.
            1 -> action(PlatformStatusTask(manager, id, 3))
            2 -> if (manager.getPowerManager().isInteractive) {
                action(PlatformStatusTask(manager, id, 4))
            } else {
                Observable.empty()
            }
            3 -> if (manager.getPowerManager().isInteractive) {
                action(PlatformStatusTask(manager, id, 7))
            } else {
                Observable.empty()
            }
            4 -> action(PlatformStatusTask(manager, id, 6))
            else -> if (manager.getPowerManager().isInteractive) {
                // This constructor takes id before manager, unlike the other actions.
                action(PlatformStatusTask(id, manager, 0))
            } else {
                Observable.empty()
            }
        }
    }

    /** The status task run once on the io scheduler, its result delivered on the main thread. */
    @Suppress("UNCHECKED_CAST")
    private fun action(task: PlatformStatusTask): Observable<Any> =
        Observable.fromCallable(task as Callable<Any>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

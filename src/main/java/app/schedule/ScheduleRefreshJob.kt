package app.schedule

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

/** 뷰가 RESUMED 상태인 동안 30초마다 화면의 시간 표시를 갱신한다. [kind] 0 은 갱신 루프 자체다. */
class ScheduleRefreshJob(private val fragment: UpcomingDetailFragment, private val kind: Int) {
    /**
     * Kind 0 loops forever and ends only when its coroutine is cancelled.
     */
    suspend fun execute() {
        when (kind) {
            0 -> {
                while (true) {
                    delay(30000L)
                    fragment.updateTiming()
                }
            }
            else -> {
                // The loop restarts on every resume and is cancelled when the view leaves RESUMED,
                // so no update runs while paused.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ScheduleRefreshJob(fragment, 0).execute()
                }
            }
        }
    }
}

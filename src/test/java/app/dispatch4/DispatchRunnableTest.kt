package app.dispatch4

import android.os.Looper
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.Scheduler
import androidx.work.impl.model.WorkSpec
import livedata.AuthServiceConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stats.DeviceStats

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {

    /** Kind 27: a mapped value is published only when it differs from the last one; a null never replaces an unset value. */
    @Test
    fun aMappedValueIsPublishedOnlyWhenItChanges() {
        val published = ArrayList<Any?>()
        val liveData = MutableLiveData<Any?>()
        liveData.observeForever { published.add(it) }
        val observer = AuthServiceConfiguration(Function { input -> (input as String?)?.length }, liveData)

        for (value in listOf(null, "abc", "xyz", "four")) {
            DispatchRunnable(27, observer, value).run()
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(listOf<Any?>(3, 4), published)
        assertEquals(4, observer.current)
    }

    /** Kind 28: the stats object is released after its task, also when the task throws. */
    @Test
    fun theStatsAreReleasedEvenWhenTheTaskThrows() {
        val stats = DeviceStats()
        try {
            DispatchRunnable(28, Runnable { throw IllegalStateException("task failed") }, stats).run()
            fail("the task's failure is passed on")
        } catch (e: IllegalStateException) {
            assertEquals("task failed", e.message)
        }
        assertTrue(stats.released)
    }

    /** Kind 0: WorkManager's delayed work tracker hands the work spec to its scheduler when the delay is over. */
    @Test
    fun theDelayedWorkIsHandedToTheScheduler() {
        val scheduled = ArrayList<WorkSpec>()
        val scheduler = object : Scheduler {
            override fun schedule(vararg workSpecs: WorkSpec) {
                scheduled.addAll(workSpecs)
            }

            override fun cancel(workSpecId: String) {}

            override fun hasLimitedSchedulingSlots(): Boolean = false
        }
        val spec = WorkSpec("work-1", "app.Worker")

        DispatchRunnable(0, DelayedWorkTracker(scheduler, null), spec).run()

        assertEquals(listOf(spec), scheduled)
    }
}

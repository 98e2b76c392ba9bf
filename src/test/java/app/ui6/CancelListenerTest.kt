package app.ui6

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.dalnetix.lily.live.activities.RewardGateActivity
import kotlinx.coroutines.Job
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The reward gate's loading dialog: leaving it stops the wait for the ad, once. */
@RunWith(RobolectricTestRunner::class)
class CancelListenerTest {
    @Test
    fun leavingTheLoadingDialogCancelsTheAdWaitOnlyTheFirstTime() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RewardGateActivity::class.java)
        val gate = Robolectric.buildActivity(RewardGateActivity::class.java, intent).create().get()
        val wait = Job()
        gate.job = wait

        CancelListener(gate, 1).onCancel(null)
        assertTrue(gate.cancelled && wait.isCancelled && gate.isFinishing)

        // Already left: a later wait is not touched.
        val later = Job()
        gate.job = later
        CancelListener(gate, 1).onCancel(null)
        assertFalse(later.isCancelled)
    }
}

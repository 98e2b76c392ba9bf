package app.background

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.activities.RewardGateActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The reward gate's wait (kind 29, as the gate's watch button starts it): 15 s with no reward end the gate as no fill. */
@RunWith(RobolectricTestRunner::class)
class RewardGateTimeoutTest {
    private fun gate(): RewardGateActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RewardGateActivity::class.java).putExtra("EXTRA_FEATURE_ID", "voice_changer")
        return Robolectric.buildActivity(RewardGateActivity::class.java, intent).setup().get()
    }

    @Test
    fun fifteenSecondsWithoutARewardEndTheGate() {
        val gate = gate()
        var timedOut = false
        gate.lifecycleScope.launch(block = BackgroundTask(gate, { timedOut = true }, null, 29))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertFalse(timedOut || gate.rewardResolved)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(timedOut && gate.rewardResolved)
    }

    @Test
    fun aGateAlreadyResolvedIsLeftAlone() {
        val gate = gate()
        gate.rewardResolved = true
        var timedOut = false
        gate.lifecycleScope.launch(block = BackgroundTask(gate, { timedOut = true }, null, 29))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertFalse(timedOut)
    }
}

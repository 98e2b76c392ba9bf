package app.live.summary

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.EndSummaryViews
import app.live.jobs.BadLiveStreak
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import app.streaming.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QualityNudgeClickListenerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = SettingsStore(context.getSharedPreferences("nudge-test", 0))
    private val suggest = LinearLayout(context)
    private val views = EndSummaryViews(LinearLayout(context), TextView(context), TextView(context), LinearLayout(context),
        LinearLayout(context), LinearLayout(context), suggest, HorizontalScrollView(context), TextView(context),
        TextView(context), TextView(context), View(context))

    private fun clickWith(kind: Int) {
        store.setLiveQuality(LiveQualitySetting(QualityMode.CUSTOM, 2500, false))
        store.setStreakState(BadLiveStreak("custom:2500:false", 3, null))
        suggest.visibility = View.VISIBLE
        QualityNudgeClickListener(store, views, context, QualityMode.CUSTOM, kind).onClick(suggest)
    }

    @Test
    fun acceptingTheEndScreenNudgeSwitchesToAutoAndRemembersTheQuestion() {
        clickWith(0)
        assertEquals(QualityMode.AUTO, store.liveQuality.mode)
        assertEquals(BadLiveStreak("custom:2500:false", 0, "custom:2500:false"), store.streakState)
        assertEquals(View.GONE, suggest.visibility)
    }

    @Test
    fun dismissingItKeepsTheQualityButStillResetsTheStreak() {
        clickWith(1)
        assertEquals(QualityMode.CUSTOM, store.liveQuality.mode)
        assertEquals(0, store.streakState.count)
        assertEquals("custom:2500:false", store.streakState.askedSignature)
        assertEquals(View.GONE, suggest.visibility)
    }
}

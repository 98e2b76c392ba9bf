package app.audio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.ui.view.RecyclerViewFadingLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FadingItemAnimatorTest {

    private class Rows(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    private fun RecyclerView.lay() {
        measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 500, 1000)
    }

    @Test
    fun aNewChatRowFadesInFromBelowAndIsReportedDone() {
        val list = RecyclerViewFadingLayout(RuntimeEnvironment.getApplication())
        val rows = Rows(1)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = rows
        list.lay()

        rows.count = 2
        rows.notifyItemInserted(1)
        list.lay()
        val row = list.getChildAt(1)
        assertEquals(0f, row.alpha, 0f)
        assertEquals(16f * list.resources.displayMetrics.density, row.translationY, 0.01f)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(1f, row.alpha, 0f)
        assertEquals(0f, row.translationY, 0f)
        // The end step hands the row back to the list: it may be recycled again.
        assertTrue(list.getChildViewHolder(row).isRecyclable)
    }
}

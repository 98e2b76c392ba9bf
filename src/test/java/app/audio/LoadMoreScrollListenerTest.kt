package app.audio

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalnetix.lily.live.ui.view.LoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadMoreScrollListenerTest {

    private class Rows(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun asksForOnePageNearTheEndAndAgainOnlyOnceThatPageArrived() {
        val list = LoadMoreRecyclerView(RuntimeEnvironment.getApplication())
        val manager = LinearLayoutManager(list.context)
        val rows = Rows(3)
        list.layoutManager = manager
        list.adapter = rows
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 1000)
        var asked = 0
        val listener = LinearLoadMoreScrollListener(manager, list, { asked++ })

        listener.onScrolled(list, 0, -10) // upward: never
        listener.onScrolled(list, 0, 10)
        listener.onScrolled(list, 0, 10) // still loading: not asked again
        assertEquals(1, asked)

        rows.count = 6
        rows.notifyItemRangeInserted(3, 3)
        listener.onScrolled(list, 0, 10)
        assertEquals(2, asked)
    }
}

package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A list that loads its next page near the end (app/audio's Linear/GridLoadMoreScrollListener):
 * [loading] is set by the scroll listener when it asks for a page, and cleared here once the
 * adapter's rows change, so the next page can be asked for.
 */
open class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val loading: AtomicBoolean? = AtomicBoolean(false)

    private val pageArrived = object : AdapterDataObserver() {
        override fun onChanged() {
            loading?.set(false)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            loading?.set(false)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        getAdapter()?.unregisterAdapterDataObserver(pageArrived)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(pageArrived)
    }
}

package com.dalnetix.lily.live.model

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager for lists (live chat) whose data changes while a layout pass
 * runs: the "Inconsistency detected" IndexOutOfBoundsException of such a pass is logged and the
 * pass dropped instead of crashing; the next change lays the list out again.
 */
class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLinearLayoutManager", "layout pass dropped", e)
        }
    }
}

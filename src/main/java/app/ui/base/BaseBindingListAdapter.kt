/*
 * Base RecyclerView list adapter that diffs submitted lists off the main thread and binds each row
 * through a view binding. Subclasses supply createBinding to inflate a row and bindItem to fill
 * it. onCreateViewHolder wraps the binding in a BindingViewHolder, and onBindViewHolder hands that
 * binding, the position and the current item to bindItem, then routes row clicks to onItemClicked.
 */
package app.ui.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.discover2.BindingViewHolder
import java.util.concurrent.Executors

/**
 * Diffing runs on a single background thread shared by all adapter instances.
 */
abstract class BaseBindingListAdapter(
    callBack: DiffUtil.ItemCallback<Any>,
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(callBack).setBackgroundThreadExecutor(diffExecutor).build(),
) {
    /**
     * This is not open, so getItemViewType returns -1 for every position and all rows share one
     * view type.
     */
    val viewType: Int = -1

    // override all that common logic like onCreateViewHolder, onBindViewHolder, getItemViewType, getItemCount
    override fun getItemCount(): Int = currentList.size

    /**
     * Set from the parent in the first onCreateViewHolder; reading it before any row is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        context = parent.context

        val binding = createBinding(parent)
        return BindingViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int = viewType

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as BindingViewHolder).run {
            val item = getItem(position)
            bindItem(
                binding = binding,
                position = position,
                item = item,
            )
            // The listener captures the item of this bind, so each rebind replaces it with one for
            // the newly bound item.
            binding.root.setOnClickListener {
                onItemClicked(
                    item = item,
                )
            }
        }
    }

    abstract fun createBinding(parent: ViewGroup): ViewBinding

    abstract fun bindItem(
        binding: ViewBinding,
        position: Int,
        item: Any,
    )

    /**
     * Default does nothing, so clicks are ignored unless a subclass overrides this.
     */
    open fun onItemClicked(item: Any) {
    }

    private companion object {
        private val diffExecutor = Executors.newSingleThreadExecutor()
    }
}

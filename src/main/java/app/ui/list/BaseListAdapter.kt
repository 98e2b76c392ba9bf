package app.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ListDiffCallback
import view.RootProvider

/**
 * The list base of the account and chat rows: the rows live in [items]; a subclass makes a row's
 * binding, binds an item into it and tells which items are the same. A tap on a row hands its item
 * to [onItemSelected].
 */
abstract class BaseListAdapter : RecyclerView.Adapter<BaseListAdapter.BindingHolder>() {

    val items: ArrayList<Any?> = ArrayList()

    class BindingHolder(val binding: RootProvider) : RecyclerView.ViewHolder(binding.root)

    abstract fun createViewHolder(parent: ViewGroup): RootProvider

    abstract fun bind(holder: RootProvider, position: Int, item: Any)

    abstract fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean

    abstract fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean

    open fun onItemSelected(item: Any) {
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(createViewHolder(parent))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]!!
        // Set before bind, so a row that bind makes unclickable stays so.
        holder.binding.root.setOnClickListener { onItemSelected(item) }
        bind(holder.binding, position, item)
    }

    /** Replaces the rows with [newItems]; the adapter's item checks decide what is redrawn. */
    fun setItems(newItems: List<*>) {
        val oldItems = ArrayList<Any?>(items)
        val diff = DiffUtil.calculateDiff(ListDiffCallback(this, oldItems, newItems))
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    /** Adds [newItems] after the rows already shown. */
    fun submitItems(newItems: List<*>) {
        setItems(items + newItems)
    }
}

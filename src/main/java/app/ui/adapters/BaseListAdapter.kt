/*
 * Base RecyclerView adapter whose constructor picks one of three modes: mode 1 shows a plain list
 * stored in data, while modes 0 and 2 show the track rows in items below a header row, with a
 * SettingsPanelView or ControlsPanelView stored in data. getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on mode, and subclasses supply the bindings and the diff
 * comparisons. In the track modes, row 0 is bound by bindSettingsHolder or bindTrackHolder, and
 * row n shows items[n - 1] with a check mark when its group has an override and the track is
 * selected. The list mutators cast data to ArrayList, so they can only be used in mode 1.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.lily.live.model.LiveChatModel
import com.appodeal.ads.y5_2

import clicks.ViewClicks
import app.ui.base.ListDiffCallback
import engine.PlayerEngine
import holders.BindingViewHolder
import app.ui.ClickHandler
import resources.ControlsPanelView
import resources.Layouts
import resources.TrackHolder
import resources.TrackItem

abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 means SettingsPanelView, 1 the plain list and 2 ControlsPanelView; it is fixed for the
     * adapter's lifetime.
     */
    val mode: Int
    /**
     * Holds the list in mode 1 and the panel in modes 0 and 2.
     */
    val data: Any
    /**
     * Holds the track rows in modes 0 and 2, starting as an empty list.
     */
    var items: Any? = null

    constructor() : super() {
        mode = 1
        data = ArrayList<Any>()
    }

    constructor(panel: SettingsPanelView) : super() {
        mode = 0
        data = panel
        items = ArrayList<Any>()
    }

    constructor(panel: ControlsPanelView) : super() {
        mode = 2
        data = panel
        items = ArrayList<Any>()
    }

    /**
     * Called for each mode 1 row with the holder's binding, the position and the list element.
     */
    abstract fun bindItem(binding: x8.a, i: Int, data: Any?)
    abstract fun bindTrackHolder(holder: TrackHolder)

    abstract fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean

    abstract fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean

    abstract fun createItemBinding(parent: ViewGroup): x8.a

    abstract fun bindSettingsHolder(holder: CacheManager)
    /**
     * Appends and redraws every row rather than inserting one.
     */
    fun addItem(newData: LiveChatModel) {
        (data as ArrayList<Any>).add(newData)
        notifyDataSetChanged()
    }

    fun addItems(newData: List<*>) {
        (data as ArrayList<Any?>).addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                // An empty items list shows no rows at all, not even the header; otherwise one
                // header row is added, so three tracks give four rows.
                return if ((items as List<*>).isEmpty()) {
                    0
                } else {
                    (items as List<*>).size + 1
                }
            }

            1 -> {
                return (data as ArrayList<*>).size
            }

            else -> {
                return if ((items as List<*>).isEmpty()) 0 else (items as List<*>).size + 1
            }
        }
    }

    open fun onItemClick(item: Any) {

    }

    fun clearItems() {
        (data as ArrayList<*>).clear()
        notifyDataSetChanged()
    }

    fun removeItem(i: Int) {
        // A negative index such as -1 is ignored and removes nothing; an index past the end
        // throws.
        if (i > -1) {
            (data as ArrayList<*>).removeAt(i)
            notifyItemRemoved(i)
        }
    }

    fun bindSettingsItem(holder: CacheManager, i: Int) {
        val player = (data as SettingsPanelView).player
            ?: return
        val selectedCount: Int
        if (i == 0) {
            bindSettingsHolder(holder)
        } else {
            // Row positions are offset by the header, so position 2 shows items[1].
            val item = (items as List<*>)[i - 1] as TrackInfo
            val group = item.groupInfo.group
            val trackGroup =
                (player as PlayerEngine).getTrackParameters().overrides.get(group)
            selectedCount =
                if (trackGroup != null && item.groupInfo.selected[item.trackIndex]) {
                    1
                } else {
                    0
                }

            holder.textView.text = item.label
            // INVISIBLE rather than GONE keeps the space for the check mark, so labels line up
            // whether or not a row is checked.
            holder.checkView.visibility =
                if (selectedCount == 1) View.VISIBLE else View.INVISIBLE
            // The click handler gets the adapter, player, group and item with code 4;
            // bindTrackItem passes 6 instead.
            holder.itemView.setOnClickListener(
                ClickHandler(
                    this,
                    player,
                    group,
                    item,
                    4
                )
            )
        }
    }

    /**
     * Works like bindSettingsItem for ControlsPanelView, but reads overrides through
     * getTrackSelectionParameters.
     */
    fun bindTrackItem(holder: TrackHolder, i: Int) {
        val player = (data as ControlsPanelView)
            .player
            ?: return
        val selectedCount: Int
        if (i == 0) {
            bindTrackHolder(holder)
        } else {
            val item = (items as List<*>)[i - 1] as TrackItem
            val group = item.groupInfo.group
            val trackGroup =
                player.getTrackSelectionParameters().overrides.get(group)
            selectedCount =
                if (trackGroup != null && item.groupInfo.selected[item.trackIndex]) {
                    1
                } else {
                    0
                }

            holder.textView.text = item.label
            holder.checkView.visibility =
                if (selectedCount == 1) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener(
                ClickHandler(
                    this,
                    player,
                    group,
                    item,
                    6
                )
            )
        }
    }

    abstract fun onTrackSelection(trackProperty: String)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                bindSettingsItem(holder as CacheManager, position)
            }

            1 -> {
                (holder as BindingViewHolder).run {
                    val item = (data as ArrayList<*>)[position]
                    bindItem(
                        binding,
                        position,
                        item
                    )
                    // The layout params are set on every bind, so each row fills the width and
                    // wraps its content height.
                    binding.root.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The click action is built with code 29, this adapter and the element bound
                    // to the row.
                    ViewClicks.setClickAction(binding.root, y5_2(29, this@BaseListAdapter, item))
                }
            }

            else -> {
                bindTrackItem(holder as TrackHolder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from((data as SettingsPanelView).context)
                    .inflate(ItemLayouts.bm_exo_styled_sub_settings_list_item, parent, false)
                CacheManager(
                    view
                )
            }

            1 -> {
                items = parent.context
                BindingViewHolder(
                    createItemBinding(parent)
                )
            }

            else -> {
                val view = LayoutInflater.from((data as ControlsPanelView).context)
                    .inflate(Layouts.exo_styled_sub_settings_list_item, parent, false)
                TrackHolder(
                    view
                )
            }
        }
    }

    fun submitList(newData: List<*>) {
        val oldData = data as ArrayList<Any?>
        // The diff has to be calculated before oldData is cleared, since ListDiffCallback receives
        // that same list as the old contents.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(this, oldData, newData))
        // Notify the RecyclerView about changes
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        oldData.clear()
        oldData.addAll(newData)
        notifyDataSetChanged() // Make sure to notify about changes!
    }

    /**
     * Replaces the element at i and redraws only that row; i must already be in range or the
     * assignment throws.
     */
    fun setItem(i: Int, data: Any) {
        (this.data as ArrayList<Any>)[i] = data
        notifyItemChanged(i)
    }
}

/*
 * Feeds a RecyclerView in one of two modes, fixed by the constructor used. In tool mode, primary
 * holds a list of Group2 titles and ToolItem cells, and rows holds the click lambda; in result
 * mode, primary holds the pick lambda and rows holds the VideoFileItem list. Item count, view
 * type, holder creation and binding all branch on mode and cast these two fields to match, so a
 * field of the wrong shape fails with a ClassCastException at first use.
 */
package app.callbacks2

import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.background.ListItemViewHolder
import app.background.VideoFileItem
import app.binding.OverlayBinding
import app.binding.SchedNudgeBinding
import app.binding.ToggleRowBinding
import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide
import app.coroutines.ViewFinder

/**
 * Adapter for [RecyclerView]. In tools mode it hosts tool groups and tool cells; in
 * result mode it renders [VideoFileItem] rows with Glide thumbnails.
 */
class RowAdapter private constructor(
    val mode: Int,
    val primary: Any,
    var rows: Any,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Result mode starts with an empty list, so the count stays 0 until rows is reassigned.
     */
    constructor(onPick: (Any?) -> Any?) : this(Mode.RESULT, onPick, listOf<Any>())

    /**
     * The list goes into primary and the lambda into rows, the reverse of result mode, and the
     * tool-mode code reads them that way.
     */
    constructor(
        rows: ArrayList<Any>,
        onClick: (Any?) -> Any?,
    ) : this(Mode.SIMPLE_TOOL, rows, onClick)

    override fun getItemCount(): Int = when (mode) {
        Mode.SIMPLE_TOOL -> (primary as List<*>).size
        else -> (rows as List<*>).size
    }

    override fun getItemViewType(position: Int): Int = when (mode) {
        // Type 0 marks a group title and 1 a tool cell, and onCreateViewHolder branches on the
        // same numbers; result mode keeps the adapter's default type.
        Mode.SIMPLE_TOOL -> if ((primary as List<*>)[position] is Group2) 0 else 1
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            Mode.SIMPLE_TOOL -> {
                // Every entry must be an EditorTool; an entry that is neither Group2 nor ToolItem
                // is left unbound.
                val item = (primary as List<*>)[position] as EditorTool
                when (item) {
                    is Group2 -> {
                        (holder as ToolViewHolder).binding.btnSchedNudgeAction.setText(item.titleRes)
                    }
                    is ToolItem -> {
                        val b = (holder as ItemViewHolder).binding
                        val tool = item.tool
                        val iconView = b.toggleView as ImageView
                        // A TOOL_ICONS entry wins over the tool's own icon: for "trim" the cell
                        // shows ic_ui_cut, not ic_tool_trim. The tool's icon shows only for ids
                        // absent from the map.
                        iconView.setImageResource(ToolMenu.TOOL_ICONS[tool.id] ?: tool.iconRes)
                        (b.labelView as TextView).setText(tool.labelRes)
                        // A tap hands the tool to the click lambda kept in rows (the tool-click
                        // role, kind 21, of app.effects.ActionClickListener).
                        b.rootView.setOnClickListener { (rows as (Any?) -> Any?).invoke(tool) }
                    }
                }
            }
            else -> {
                val item = (rows as List<*>)[position] as VideoFileItem
                val listHolder = holder as ListItemViewHolder
                val b = listHolder.binding
                val body = b.secondaryView as TextView
                val thumb = b.primaryView as ImageView
                // Short items are tagged with the short label, and all others with the live badge.
                body.setText(if (item.isShort) R.string.vfl_tag_short else R.string.live_badge)
                (b.closeButton as TextView).setText(
                    DateUtils.formatElapsedTime(item.durationSec)
                )
                // Glide is keyed to the thumbnail view, so when a holder is recycled, its new load
                // replaces the earlier request for that view.
                Glide.with(thumb).`as`(Drawable::class.java).load(item.uri).centerCrop().into(thumb)
                // A tap hands the item to the pick callback kept in primary (the pick role of
                // app.effects.ActionClickListener).
                b.rootView.setOnClickListener { (primary as (Any?) -> Any?).invoke(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            Mode.SIMPLE_TOOL -> {
                val inflater = LayoutInflater.from(parent.context)
                // viewType 0 inflates a group title row, and any other value a tool cell.
                return if (viewType == 0) {
                    val view = inflater.inflate(R.layout.item_tool_group, parent, false)
                    // A layout without the expected child id fails here, before any binding runs,
                    // with an exception naming the resource; the same check repeats for each
                    // required view below.
                    val title = ViewFinder.findChildView(R.id.tvToolGroup, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(
                                    R.id.tvToolGroup
                                )
                            )
                        )
                    ToolViewHolder(SchedNudgeBinding(view as LinearLayout, title, 1))
                } else {
                    val view = inflater.inflate(R.layout.item_tool, parent, false)
                    val iconView = ViewFinder.findChildView(R.id.ivToolIcon, view) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(
                                    R.id.ivToolIcon
                                )
                            )
                        )
                    val icon = ViewFinder.findChildView(R.id.tvToolName, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(
                                    R.id.tvToolName
                                )
                            )
                        )
                    ItemViewHolder(
                        ToggleRowBinding(view as LinearLayout, iconView, icon, 3)
                    )
                }
            }
            else -> {
                // Result mode ignores viewType and always inflates the saved-video row.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vfl_saved_video, parent, false)
                val overlayView = ViewFinder.findChildView(R.id.ivThumb, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources().getResourceName(
                                R.id.ivThumb
                            )
                        )
                    )
                val duration = ViewFinder.findChildView(R.id.tvDuration, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources().getResourceName(
                                R.id.tvDuration
                            )
                        )
                    )
                val subtitle = ViewFinder.findChildView(R.id.tvSource, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources().getResourceName(
                                R.id.tvSource
                            )
                        )
                    )
                return ListItemViewHolder(
                    OverlayBinding(
                        view as FrameLayout,
                        overlayView,
                        duration,
                        subtitle,
                        2
                    )
                )
            }
        }
    }

    /**
     * The mode values are private; callers choose a mode only through the two constructors.
     */
    private object Mode {
        const val SIMPLE_TOOL = 0
        const val RESULT = 1
    }
}

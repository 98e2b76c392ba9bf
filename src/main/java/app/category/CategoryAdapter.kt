/*
 * Shows live categories as rows with artwork, a name and a selected mark, in one of two looks
 * chosen by useRoundedStyle. setItems swaps the whole list and the current selection, and
 * onBindViewHolder then styles each row from the host's palette. It marks the row that equals the
 * selection, and gives each row a click listener built from the item.
 */
package app.category

import app.discover2.SwitchClickListener
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.DomainTitleBinding
import com.dalnetix.lily.live.R

/**
 * host supplies the palette, the dp conversion and image loading for every bound row.
 */
class CategoryAdapter(
    private val host: CategoryTagsController,
    val onPick: (LiveCategory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<LiveCategory> = emptyList()
    var selected: LiveCategory? = null
    /**
     * Only applies to rows bound after it changes, so call setItems or refresh the rows after
     * switching it.
     */
    var useRoundedStyle = false

    /**
     * Replaces the list wholesale and redraws every row, since notifyDataSetChanged gives no
     * per-item diff.
     */
    fun setItems(list: List<LiveCategory>, selected: LiveCategory?) {
        items = list
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_twitch_category, parent, false)
        // missingId follows each lookup, so the exception names the first view not found; if ivArt
        // exists but tvCheck does not, the message names tvCheck.
        var missingId = R.id.ivArt
        val icon = ViewBindings.findChildViewById<ImageView>(row, R.id.ivArt)
        if (icon != null) {
            missingId = R.id.tvCheck
            val check = ViewBindings.findChildViewById<TextView>(row, R.id.tvCheck)
            if (check != null) {
                missingId = R.id.tvName
                val name = ViewBindings.findChildViewById<TextView>(row, R.id.tvName)
                if (name != null) {
                    // Reached only when all three views are found; any miss falls through to the
                    // throw below.
                    return CategoryViewHolder(DomainTitleBinding(row as LinearLayout, icon, check, name, 1))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        val p = host.palette
        val item = items[position]
        vh.binding.tvTitle.text = item.name
        val titleText = vh.binding.tvTitle
        val domainText = vh.binding.tvDomain
        val icon = vh.binding.ivIcon
        // Rounded style gets white text, white-on-dark art and the darkAccent mark; the plain
        // style gets black text, a placeholder art background and the ink mark.
        titleText.setTextColor(if (useRoundedStyle) Color.WHITE else Color.BLACK)
        if (useRoundedStyle) {
            icon.background = GradientDrawable().apply {
                // Radius is 4 dp converted to pixels by the host, so it scales with screen
                // density.
                cornerRadius = host.dp(4).toFloat()
                setColor(p.darkArt)
            }
        } else {
            icon.setBackgroundResource(p.artPlaceholder)
        }
        // Categories without an id are matched by name, ignoring case
        val isSelected = selected?.let {
            // Example: a selection "Art" with an empty id matches an item "art" with id "12". When
            // both ids are filled, only ids count, so two rows both named "Art" with different ids
            // don't match.
            if (it.isIdEmpty() || item.isIdEmpty()) it.name.equals(item.name, true)
            else it.id == item.id
        } == true
        domainText.visibility = if (isSelected) View.VISIBLE else View.GONE
        domainText.setTextColor(if (useRoundedStyle) p.darkAccent else p.ink)
        // Artwork is reloaded on every bind, because recycled rows still hold the previous item's
        // image.
        CategoryTagsController.loadImage(icon, item.imageUrl)
        // The listener is rebuilt on each bind so that it carries this position's item rather than
        // a recycled one.
        vh.binding.getRoot().setOnClickListener(SwitchClickListener(1, this, item))
    }
}

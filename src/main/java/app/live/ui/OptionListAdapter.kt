/*
 * A RecyclerView adapter that runs in one of two modes fixed by the constructor, and the same
 * untyped fields hold different things in each mode. Mode 0 is an image grid: items holds the
 * FragmentActivity used for inflation and entries holds an ArrayList of ImageItem. Mode 1 is a
 * language picker: items holds the LanguageOption list, entries holds the pick action, and
 * selectedValue marks the checked row. Every method branches on mode and casts these fields, so a
 * field filled for the wrong mode fails with a ClassCastException.
 */
package app.live.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.OverlayBinding
import app.preferences.ui.LanguageOption
import app.preferences.ui.LanguageViewHolder
import app.preferences.ui.SettingsValueAction
import com.dalnetix.lily.live.R
import app.coroutines.ViewFinder

/**
 * mode is set only through the secondary constructors, 0 for the no-argument one and 1 for the
 * language list.
 */
class OptionListAdapter private constructor(private val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: Any? = null
    var entries: Any? = null
    /**
     * In mode 1 this is compared with each option's value when binding, to decide which row shows
     * as selected.
     */
    var selectedValue: String = ""
    /** Mode 0: the image grid page that shows this adapter (its rows open the camera screen through it). */
    @JvmField
    var fragment: Any? = null

    /**
     * The no-argument form leaves items and entries null, so both must be set before the adapter
     * is attached, or getItemCount will fail on the cast.
     */
    constructor() : this(mode = 0)

    internal constructor(items: List<LanguageOption>, selectedValue: String, onPick: SettingsValueAction) : this(mode = 1) {
        this.items = items
        this.entries = onPick
        this.selectedValue = selectedValue
    }

    /**
     * Linear search that returns the first matching index. For options with values en, fr, de,
     * "fr" gives 1, and a value not in the list gives RecyclerView.NO_POSITION (-1). Valid only in
     * mode 1.
     */
    fun indexOfValue(value: String): Int {
        val list = items as List<LanguageOption>
        list.forEachIndexed { index, option ->
            if (option.value == value) return index
        }
        return RecyclerView.NO_POSITION
    }

    override fun getItemCount(): Int =
        when (mode) {
            // In mode 0 the row count comes from entries, not from items, because items holds the
            // activity.
            0 -> (entries as ArrayList<*>).size
            else -> (items as List<*>).size
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (mode) {
            0 -> {
                val context = items as FragmentActivity
                // View type 0 inflates an image card, and any other type gets an empty
                // LinearLayout that fills the parent.
                if (viewType == 0) {
                    val view = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false)
                    ImageViewHolder(this, view)
                } else {
                    PlaceholderViewHolder(
                        LinearLayout(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                            )
                        }
                    )
                }
            }
            else -> {
                // Each required child is looked up by ID. A missing one throws a
                // NullPointerException that names the resource, so a broken layout fails at
                // creation rather than at bind.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
                val flag = ViewFinder.findChildView<ImageView>(R.id.flag, itemView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(R.id.flag)
                    )
                val name = ViewFinder.findChildView<TextView>(R.id.name, itemView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(R.id.name)
                    )
                val radio = ViewFinder.findChildView<RadioButton>(R.id.radio, itemView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            itemView.resources.getResourceName(R.id.radio)
                    )
                // The layout's root must be a LinearLayout for this cast to succeed.
                val binding = OverlayBinding(itemView as LinearLayout, flag, name, radio, 1)
                LanguageViewHolder(adapter = this, binding = binding)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // Only ImageViewHolder rows are filled, and any other holder is left as created.
                val data = entries as ArrayList<ImageItem>
                if (holder is ImageViewHolder) {
                    holder.imageView.setImageResource(data[position].drawableId)
                    holder.imageText.text = data[position].label
                }
            }
            else -> {
                val option = (holder as LanguageViewHolder)
                val languages = items as List<LanguageOption>
                val language = languages[position]
                // For example, with selectedValue "en", only the row whose value is "en" is bound
                // as selected.
                val selected = language.value == selectedValue
                option.bind(language, selected)
            }
        }
    }

}

package app.preferences.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OverlayBinding
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R

/**
 * The language list of the language settings screen: one row per [LanguageOption], the row whose
 * value is [selectedValue] shown checked; a tap hands the option to [onPick].
 *
 * This is the language role (mode 1) of the R8-merged app.live.ui.OptionListAdapter, whose other
 * role (an overlay image grid over the legacy camera screens) waits for those screens.
 */
internal class LanguageListAdapter(
    val items: List<LanguageOption>,
    var selectedValue: String,
    val onPick: SettingsValueAction,
) : RecyclerView.Adapter<LanguageViewHolder>() {

    /** Returns the first match, or NO_POSITION when no option has that value. */
    fun indexOfValue(value: String): Int {
        items.forEachIndexed { index, option ->
            if (option.value == value) return index
        }
        return RecyclerView.NO_POSITION
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        // A layout without the flag, name or radio view fails straight away, with the resource name
        // in the message.
        val flag = ViewFinder.findChildView<ImageView>(R.id.flag, itemView)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.flag))
        val name = ViewFinder.findChildView<TextView>(R.id.name, itemView)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.name))
        val radio = ViewFinder.findChildView<RadioButton>(R.id.radio, itemView)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.radio))
        return LanguageViewHolder(adapter = this, binding = OverlayBinding(itemView as LinearLayout, flag, name, radio, 1))
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // The selection is compared as a string value, so only one row shows as selected when the
        // values are unique.
        val language = items[position]
        holder.bind(language, language.value == selectedValue)
    }
}

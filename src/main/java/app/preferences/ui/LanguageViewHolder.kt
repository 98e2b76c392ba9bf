package app.preferences.ui

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OverlayBinding
import app.live.ui.OptionListAdapter
import com.dalnetix.lily.live.R

internal class LanguageViewHolder(
    private val adapter: OptionListAdapter,
    private val binding: OverlayBinding,
) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Read once per holder from resources rather than on every bind.
     */
    private val iconPadding = itemView.resources.getDimensionPixelSize(R.dimen.language_system_icon_padding)

    /**
     * Shows [option] checked or not; a tap on the row hands the option to the list's pick action (the
     * adapter holds it in entries).
     * The system entry (empty value) has no flag of its own, so its icon is inset by [iconPadding].
     */
    fun bind(option: LanguageOption, selected: Boolean) {
        val flag = binding.primaryView as ImageView
        val padding = if (option.value.isEmpty()) iconPadding else 0
        flag.setPadding(padding, padding, padding, padding)
        if (option.flag != 0) flag.setImageResource(option.flag) else flag.setImageDrawable(null)
        // Built with the (image, text, text) constructor: the name sits in closeButton, the radio in
        // secondaryView.
        (binding.closeButton as TextView).text = option.name
        (binding.secondaryView as RadioButton).isChecked = selected
        itemView.setOnClickListener { (adapter.entries as SettingsValueAction)(option) }
    }
}

package app.preferences.ui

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
}

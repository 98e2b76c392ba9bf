package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a player's settings list (ChatAdapter modes 0 and 4), inflated from the player UI's
 * exo_styled_settings_list_item: title, summary and icon.
 */
class ExoSettingsViewHolder(val host: Any?, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView? = itemView.findViewById<TextView>(androidx.media3.ui.R.id.exo_main_text)
    val summaryView: TextView = itemView.findViewById<TextView>(androidx.media3.ui.R.id.exo_sub_text)!!
    val iconView: ImageView? = itemView.findViewById<ImageView>(androidx.media3.ui.R.id.exo_icon)
}

// Stand-in for media3's PlayerControlView.SettingsViewHolder (private in the served media3-ui): a row of the settings list,
// whose click app.ui.DispatchingClickListener kind 26 handles.
package playerui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SettingsViewHolder(val controls: PlayerControls, itemView: View) : RecyclerView.ViewHolder(itemView)

package app.home

import android.widget.Toast
import app.binding.SettingsItemBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel

/** A platform row's tap: a platform still syncing its account says so; any other goes to the tab's [PlatformClickListener.onPlatformClick]. */
class PlatformRowClick(
    private val model: PlatformModel,
    private val binding: SettingsItemBinding,
    private val listener: PlatformClickListener,
) : () -> Unit {
    override fun invoke() {
        if (model.syncing && model.user == null) {
            Toast.makeText(binding.root.context, R.string.home_account_loading_wait, Toast.LENGTH_SHORT).show()
        } else {
            listener.onPlatformClick(model)
        }
    }
}

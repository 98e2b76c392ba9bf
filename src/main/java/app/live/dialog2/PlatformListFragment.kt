/*
 * Lists five streaming platforms with their linked users and routes each row's buttons to the
 * account view model. bindListeners attaches the adapter and collects platform events for the
 * view's lifetime, rebuilding the list on each login; bindViews builds the rows from the view
 * model's current users.
 */
package app.live.dialog2

import androidx.lifecycle.lifecycleScope
import app.accounts.ui.PlatformAdapter
import app.accountlink.LiveAccountViewModel
import app.binding.RecyclerBinding
import com.dalnetix.lily.live.model.PlatformModel
import kotlinx.coroutines.launch

class PlatformListFragment : AccountDialogFragment(ManageAccountBindingInflater) {

    /**
     * Connect and change-account start the same platform request; the adapter is built on first
     * use, without locking.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PlatformAdapter(
            onConnect = {
                viewModel.requestPlatform(it.name)
            },
            onChangeAccount = {
                viewModel.requestPlatform(it.name)
            },
            onDisconnect = {
                viewModel.disconnectPlatform(it.name)
            },
            onClearUser = {
                clearUserForPlatform(it.name)
            }
        )
    }

    override fun bindListeners() {
        (binding as RecyclerBinding).recyclerView.adapter = adapter
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // AccountSelectionRequired is ignored here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.platformEvent.collect {
                when (it) {
                    is PlatformEvent.LoggedIn -> bindViews()
                    is PlatformEvent.AccountSelectionRequired -> Unit
                }
            }
        }
    }

    override fun bindViews() {
        // Rows appear in this fixed order; each name is the key clearUserForPlatform matches on.
        val items = listOf(
            PlatformModel("YOUTUBE_SERVER", viewModel.getYouTubeUser()),
            PlatformModel("TWITCH_SERVER", viewModel.getTwitchUser()),
            PlatformModel("FACEBOOK_SERVER", viewModel.getFacebookUser()),
            PlatformModel("CUSTOM_RTMP_SERVER", viewModel.rtmpRepository.getCustomRtmpUser()),
            PlatformModel("RESTREAM_SERVER", viewModel.getRestreamUser())
        )
        adapter.setItems(items)
    }

    fun accountViewModel(): LiveAccountViewModel = viewModel

    /** The custom RTMP row's tap: the view model asks for that platform's set-up. */
    fun openCustomRtmp() = viewModel.requestPlatform("CUSTOM_RTMP_SERVER")

    // Drops the user from the matching row right away, then clears it in the background.
    fun clearUserForPlatform(serverName: String) {
        val item = adapter.items.find { (it as PlatformModel).name == serverName } as PlatformModel? ?: return
        val index = adapter.items.indexOf(item)
        // Mutates the row model in place, so only that position needs redrawing; an unknown name
        // returns before any change.
        item.user = null
        adapter.notifyItemChanged(index)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.clearUserForPlatform(serverName)
        }
    }

}

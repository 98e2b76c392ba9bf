package app.profile

import androidx.lifecycle.lifecycleScope
import app.binding.SheetProfileAllLivesBinding
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.launch
import livestream.history.LiveHistoryStore

/**
 * The sheet's binding comes from SheetProfileAllLivesInflater, so that layout must keep both the
 * close button and the list.
 */
class ProfileAllLivesFragment : EdgeToEdgeBottomSheetFragment<SheetProfileAllLivesBinding>(SheetProfileAllLivesInflater::inflate) {

    public override fun bindListeners() {
        // The close button dismisses the sheet.
        binding!!.btnClose.setOnClickListener { dismiss() }
    }

    public override fun bindViews() {
        val viewLifecycleOwner = viewLifecycleOwner
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The work runs in the view lifecycle scope, so it is cancelled when the sheet's view is
        // destroyed, not when the fragment is.
        lifecycleScope.launch { showLives() }
    }

    /** Lists every past live of the history, newest first; a row opens the live's detail sheet, as the profile's recent rows do. */
    suspend fun showLives() {
        val history = LiveHistoryStore.getStore(requireContext()).getHistory()
        val container = binding?.container ?: return
        container.removeAllViews()
        for (entry in history.entries.sortedByDescending { it.startedAtMs }) {
            container.addView(ProfileLiveItemBinder.inflateProfileItem(container, entry) {
                (activity as? HomeActivity)?.profileFragment?.let { ProfileLambda(it, 1).invoke(entry) }
                dismiss()
            })
        }
    }
}

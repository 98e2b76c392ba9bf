/*
 * Picker for the accounts to go live on at once. It lists four platform rows filled from the view
 * model, refills them on each account-state emission, and passes OK and Cancel to StartLiveAction
 * with codes 1 and 2. The adapter is created once, lazily, by StartLiveAction with code 0. Switch
 * states are read back from laid-out rows through isAccountChecked.
 */
package app.live.dialog2

import app.accounts.ui.PlatformAccountAdapter
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.DebouncedClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import databinding.DialogSelectMultiStreamBinding
import kotlinx.coroutines.launch

class SelectMultiStreamDialogFragment() : AccountDialogFragment(
    inflate = SelectMultiStreamBindingInflater
) {
    /**
     * sourceIndex reads this bundle through requireArguments, which throws if the fragment was
     * built without it.
     */
    constructor(sourceIndex: Int) : this() {
        arguments = bundleOf("SOURCE_INDEX_KEY" to sourceIndex)
    }

    /** The live mode the picker was opened for, kept in its arguments, so the picker the system recreates has it too. */
    val sourceIndex: Int
        get() = requireArguments().getInt("SOURCE_INDEX_KEY")

    /**
     * StartLiveAction with code 0 serves as the lazy initializer, so the adapter is created on
     * first access and reused after that.
     */
    val accountsAdapterLazy = lazy(
        StartLiveAction(
            this@SelectMultiStreamDialogFragment,
            0
        )
    )

    /**
     * The cast fails if the initializer returns anything other than a PlatformAccountAdapter.
     */
    val accountsAdapter: PlatformAccountAdapter
        get() = accountsAdapterLazy.value as PlatformAccountAdapter

    override fun bindViews() {
        // Row order is fixed: YouTube, Twitch, Facebook, then custom RTMP. Each row carries
        // whatever user the view model holds for that platform at the moment of the call.
        val models = listOf(
            PlatformModel(
                "YOUTUBE_SERVER",
                viewModel.getYouTubeUser()
            ),
            PlatformModel(
                "TWITCH_SERVER",
                viewModel.getTwitchUser()
            ),
            PlatformModel(
                "FACEBOOK_SERVER",
                viewModel.getFacebookUser()
            ),
            PlatformModel(
                "CUSTOM_RTMP_SERVER",
                viewModel.rtmpRepository.getCustomRtmpUser()
            )
        )
        accountsAdapter.setItems(models)
    }

    override fun bindListeners() {
        // Throws if the view binding has not been set yet.
        val binding = this.binding!! as DialogSelectMultiStreamBinding
        binding.rcvAccount.adapter = accountsAdapter
        // Each sign-in result re-reads the rows' accounts, so an account signed in from the platform list shows here.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs until the view lifecycle ends, which cancels this scope and stops the
            // rebinding.
            viewModel.accountState.collect { bindViews() }
        }
        binding.btnOk.setOnClickListener(DebouncedClickListener(600L) { StartLiveAction(this@SelectMultiStreamDialogFragment, 1).invoke() })
        binding.btnCancel.setOnClickListener(DebouncedClickListener(600L) { StartLiveAction(this@SelectMultiStreamDialogFragment, 2).invoke() })
    }

    // Reads the switch state of the row whose platform name matches accountName.
    fun isAccountChecked(accountName: String): Boolean {
        val recyclerView = (this.binding!! as DialogSelectMultiStreamBinding).rcvAccount
        val items = accountsAdapter.items
        // Stays -1 when no row matches; when names repeat, the first match wins.
        var targetIndex = -1
        var index = 0

        // Throws ClassCastException if the adapter keeps its items in any list other than an
        // ArrayList.
        val iterator = (items as ArrayList<*>).iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            if ((item as PlatformModel).name == accountName) {
                targetIndex = index
                break
            }
            index += 1
        }

        // Only rows currently laid out have a holder, so a row that is scrolled off or has no
        // match reads as unchecked.
        val holder = recyclerView.findViewHolderForAdapterPosition(targetIndex)
        val itemView = holder?.itemView ?: return false

        val accountSwitch = itemView.findViewById<SwitchCompat>(R.id.switchAccount)
        // A row without the switch view also counts as unchecked.
        return accountSwitch?.isChecked == true
    }
}

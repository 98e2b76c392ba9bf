/*
 * Shows the user's own discover channels in the discover tab. It loads two view models lazily
 * through delegates. initViews wires swipe-refresh and two buttons to listener objects chosen by
 * mode numbers, and listens for the add-channel sheet's "discover_add_result" result. onViewReady
 * then starts four observer coroutines bound to the view lifecycle. Reloads come from resume, from
 * being unhidden and from that sheet result. showAddChannelDialog opens the add sheet as a child
 * fragment, prefilled from the platform's slot.
 */
package app.discover3

import app.accountlink.LiveAccountViewModel
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.cache3.CacheLogSupplier
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.base.BaseViewBindingFragment
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.view.updatePadding
import app.binding.FragmentDiscoverMineBinding
import kotlinx.coroutines.launch
import app.ui4.AppSettings
import app.ui4.DiscoverTabFragment
import slot.OwnedSlot

class DiscoverMineFragment : BaseViewBindingFragment<FragmentDiscoverMineBinding>(MineBindingInflater.inflater) {

    var hasPendingRefresh = false

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be read from one thread. It
     * yields the fragment itself, so mineViewModel lives in this fragment's own store.
     */
    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE) { this }

    /** Its factory is app.cache3.CacheLogSupplier kind 2 (the owner's default factory, else the fragment's). */
    @Suppress("UNCHECKED_CAST")
    val mineViewModel: ChannelViewModel by ViewModelLazy(
        ChannelViewModel::class,
        { viewModelOwner.value.viewModelStore },
        CacheLogSupplier(2, this, viewModelOwner) as () -> ViewModelProvider.Factory,
        { defaultViewModelCreationExtras },
    )
    /**
     * ViewModelLazy takes store, factory and extras in that order, so mode 0 supplies the store,
     * mode 2 the factory and mode 1 the extras. The view model is created on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val accountViewModel: LiveAccountViewModel by ViewModelLazy(
        LiveAccountViewModel::class,
        FragmentActivityProvider(this, 0) as () -> ViewModelStore,
        FragmentActivityProvider(this, 2) as () -> ViewModelProvider.Factory,
        FragmentActivityProvider(this, 1) as () -> CreationExtras,
    )

    /**
     * Every binding!! here throws if the view binding is not set, so this must run only while the
     * view exists.
     */
    override fun initViews() {
        binding!!.swipeRefresh.setColorSchemeResources(R.color.discover_accent)
        // The list ends above the banner, as the feed's list does.
        binding!!.scrollMine.updatePadding(bottom = resources.getDimensionPixelSize(R.dimen.discover_list_bottom_gap))
        // Separate PlatformResultListener instances serve both as the refresh listener and as the
        // fragment result listener below.
        binding!!.swipeRefresh.setOnRefreshListener(PlatformResultListener(this))
        binding!!.btnRules.setOnClickListener(CacheClickListener(this, 0))
        binding!!.btnDeleteData.setOnClickListener(CacheClickListener(this, 1))
        // The sheet is shown in childFragmentManager, so its setFragmentResult lands here. Using
        // viewLifecycleOwner removes the listener when the view is destroyed.
        childFragmentManager.setFragmentResultListener("discover_add_result", viewLifecycleOwner, PlatformResultListener(this))
    }

    override fun onViewReady() {
        // Each observer gets its own coroutine, so one suspended collection cannot hold up the
        // others. All four are cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { DiscoverObserverCoroutine(this@DiscoverMineFragment, 0).run() }

        viewLifecycleOwner.lifecycleScope.launch { DiscoverObserverCoroutine(this@DiscoverMineFragment, 1).run() }

        viewLifecycleOwner.lifecycleScope.launch { DiscoverObserverCoroutine(this@DiscoverMineFragment, 2).run() }

        viewLifecycleOwner.lifecycleScope.launch { DiscoverObserverCoroutine(this@DiscoverMineFragment, 3).run() }
    }

    /** Back brings the feed back in this screen's place (the base's back callback calls this). */
    override fun onBackPressed(): Boolean {
        (parentFragment as? DiscoverTabFragment)?.setMineVisible(false)
        // Returning true marks the back press as handled, so nothing else processes it.
        return true
    }

    /** Back on screen: reload when the request counter moved since the last load. */
    override fun onResume() {
        super.onResume()
        DiscoverCallback(this, 1).invoke()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isAdded and view checks keep refresh from running while detached or before the view
        // exists.
        if (!hidden && isAdded && view != null) {
            mineViewModel.refresh()
        }
    }

    fun showAddChannelDialog(platform: String) {
        // A missing setting counts as enabled. When it is off, only the notice is shown.
        if (!AppSettings.getBoolean("discover_publish_enabled", true)) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.discover_publish_disabled)
                .setPositiveButton(android.R.string.ok, null).show()
            return
        }
        // showNow commits at once, so a second quick tap finds the first sheet by its tag and
        // returns.
        if (childFragmentManager.findFragmentByTag("DiscoverAddChannel") != null) return
        // State is read once at call time, using the first slot for the platform. If there is no
        // slot, or it is not an OwnedSlot, the id and name stay null in the bundle.
        val slot = mineViewModel.store.state.value.slots.firstOrNull { it.platform == platform }
        val existingId = (slot?.status as? OwnedSlot)?.doc?.channelId
        val existingName = (slot?.status as? OwnedSlot)?.doc?.name
        AddChannelSheet().apply {
            arguments = bundleOf(
                "platform" to platform,
                "existing_id" to existingId,
                "existing_name" to existingName,
            )
        }.showNow(childFragmentManager, "DiscoverAddChannel")
    }

}

package app.live.ui

import analytics.Analytics
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.accountlink.LiveAccountViewModel
import app.async.FacebookTabFragment
import app.binding.TabPagerBinding
import app.ui.base.BaseViewBindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalnetix.lily.live.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shorts.library.ShortsLibraryFragment

class ContentTabsFragment :
    BaseViewBindingFragment<TabPagerBinding>(FragmentVideoContentInflater.INSTANCE) {
    // Adapter of the content tabs
    lateinit var contentCollectionAdapter: ContentTabAdapter

    val viewModel by activityViewModels<LiveAccountViewModel>()

    override fun initViews() {
        Analytics.logScreen(this, "Videos")
        // One page per platform; the tabs show its name, black when selected.
        val binding = binding!!
        contentCollectionAdapter = ContentTabAdapter(this, ConnectedPlatforms.orderByConnection(activeTabs))
        // One page per platform: the YouTube lives, the Twitch VODs and clips, the Facebook feed, the saved videos and the shorts library.
        contentCollectionAdapter.pageFactory = { id ->
            when (id) {
                PlatformType.YOUTUBE.ordinal.toLong() -> LiveListFragment()
                PlatformType.TWITCH.ordinal.toLong() -> TwitchTabFragment()
                PlatformType.FACEBOOK.ordinal.toLong() -> FacebookTabFragment()
                PlatformType.SAVED.ordinal.toLong() -> LocalVideosFragment()
                PlatformType.SHORTS.ordinal.toLong() -> ShortsLibraryFragment()
                else -> Fragment()
            }
        }
        binding.pager.adapter = contentCollectionAdapter
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            // The tab shows its text in the custom view's text1.
            tab.setCustomView(android.R.layout.simple_list_item_1)
            tab.text = TAB_TITLES[contentCollectionAdapter.getItemAt(position).ordinal]
            updateTabColor(this, tab, position == binding.pager.currentItem)
        }.attach()
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = updateTabColor(this@ContentTabsFragment, tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab?) = updateTabColor(this@ContentTabsFragment, tab, false)
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // collectLatest drops a refresh still running when a newer account state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // Re-evaluate orders as needed
            viewModel.accountState.collectLatest {
                refreshContentOrder(this@ContentTabsFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshContentOrder(this)
    }

    // Get all active platform tabs
    val activeTabs: Set<PlatformType> get() = setOfNotNull(
        PlatformType.TWITCH.takeIf { viewModel.getTwitchUser() != null },
        PlatformType.FACEBOOK.takeIf { viewModel.getFacebookUser() != null }
    )

    /** Shows the page of [tab] (the shorts library's "make from saved", the home screen's requests). */
    fun selectTab(tab: PlatformType) {
        if (!::contentCollectionAdapter.isInitialized) return
        val index = contentCollectionAdapter.items.indexOf(tab)
        if (index >= 0) binding?.pager?.currentItem = index
    }

    // Refresh the tab order once the view is laid out
    fun postRefresh(tab: PlatformType?) {
        // Posting runs the refresh after the pending layout pass; nothing runs if there is no
        // view.
        view?.post { refreshContentOrder(this, tab) }
    }

    override fun onViewReady() {
        // Setup videos
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeVideos(AccountType.GOOGLE) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeVideos(AccountType.FACEBOOK) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.observeVideos(AccountType.TWITCH) }
    }

    companion object {
        /** Tab names in PlatformType order. */
        private val TAB_TITLES = listOf("YouTube", "Twitch", "Facebook", "Saved", "Shorts")

        fun updateTabColor(f: ContentTabsFragment, v: TabLayout.Tab?, isSelected: Boolean) {
            v?.customView?.findViewById<TextView>(android.R.id.text1)?.let { view ->
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        if (isSelected) R.color.black
                        else com.dalnetix.lily.live.R.color.color_c3c3c3
                    )
                )
            }
        }

        // Tab has updated
        fun refreshContentOrder(
            f: ContentTabsFragment,
            tab: PlatformType? = null,
            removed: PlatformType? = null
        ) {
            // Add a state check
            if (!f.isAdded || f.view == null || !f::contentCollectionAdapter.isInitialized) return
            val adapter = f.contentCollectionAdapter
            // Get all active tabs
            val all = (f.activeTabs + listOfNotNull(tab) - setOfNotNull(removed))
            val new = ConnectedPlatforms.orderByConnection(all)
            // No change, skip update
            if (new == adapter.items) return
            // Get current tab
            val lastTab = adapter.getItemAt(f.binding!!.pager.currentItem)
            // Update tabs
            adapter.items = new
            adapter.notifyDataSetChanged()
            // Restore state
            f.binding!!.pager.setCurrentItem(adapter.items.indexOf(lastTab), false)
        }
    }
}

package app.discover2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.SheetDiscoverChannelMenuBinding
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import format.ScheduleStore

/**
 * Options sheet for a Discover channel: view, copy, report (with a reason) and block, each run by
 * [DiscoverMenuClickListener]. Reads the selected `PromotionDoc` from [DiscoverFeedViewModel.promotion].
 */
class ChannelMenuSheet : BottomSheetDialogFragment() {
    /**
     * Cleared in onDestroyView, so it is non-null only between onCreateView and onDestroyView.
     */
    var viewBinding: SheetDiscoverChannelMenuBinding? = null
    /**
     * The feed's view model (the sheet is the feed's child), so the sheet shares the instance that
     * set promotion before opening it.
     */
    val viewModel: DiscoverFeedViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Throws if read outside the view lifecycle, e.g. from a click that arrives after
     * onDestroyView.
     */
    val binding: SheetDiscoverChannelMenuBinding get() = requireNotNull(viewBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SheetDiscoverChannelMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the sheet does not keep the destroyed view tree alive.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Nothing selected (e.g. after process death): nothing to show.
        val doc = viewModel.promotion ?: return dismissAllowingStateLoss()
        val platform = ScheduleStore.platformName(requireContext(), doc.platform)

        binding.title.text = doc.name
        binding.sharedBy.text = getString(R.string.discover_menu_shared_by, platform)
        binding.viewOn.text = "↗ " + getString(R.string.discover_menu_view_on, platform)

        // View: open the creator's channel.
        binding.viewOn.setOnClickListener(DiscoverMenuClickListener(this, doc, 0))
        // Copy the channel's link.
        binding.copyLink.setOnClickListener(DiscoverMenuClickListener(this, doc, 1))
        // Block: hide the channel from the feed.
        binding.block.setOnClickListener(DiscoverMenuClickListener(this, doc, 2))
        // Report with the reason picked above; nothing is sent without one.
        binding.submit.setOnClickListener(DiscoverMenuClickListener(this, doc, 3))
        binding.submit.isEnabled = false
        binding.reasonGroup.setOnCheckedChangeListener(ReasonCheckChangeListener(this))
    }

    companion object {
        /** The detail sheet's More button: the sheet closes and the feed opens this menu on [doc] (when the feed is still there). */
        fun show(sheet: DiscoverDetailSheet, host: FragmentHost?, doc: com.dalnetix.lily.live.discover.data.PromotionDoc) {
            sheet.dismiss()
            (host as? DiscoverFeedFragment)?.showChannelMenu(doc)
        }
    }
}

package app.discover2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.VideoRowBinding
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tr.ScheduleStore

/**
 * Options sheet for a Discover channel: view, copy, report (with a reason) and block.
 * Reads the selected `PromotionDoc` from [DiscoverFeedViewModel.promotion].
 */
class ChannelMenuSheet : BottomSheetDialogFragment() {
    /**
     * Cleared in onDestroyView, so it is non-null only between onCreateView and onDestroyView.
     */
    var viewBinding: VideoRowBinding? = null
    /**
     * Scoped to the activity, so the sheet shares the instance that set promotion before opening
     * it.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[DiscoverFeedViewModel::class.java] }

    /**
     * Throws if read outside the view lifecycle, e.g. from a click that arrives after
     * onDestroyView.
     */
    val binding: VideoRowBinding get() = requireNotNull(viewBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = VideoRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the sheet does not keep the destroyed view tree alive.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        io.sentry.config.a.B(view)
        // Nothing selected (e.g. after process death): nothing to show.
        val doc = viewModel.promotion ?: return dismissAllowingStateLoss()
        val platform = ScheduleStore.platformLabel(requireContext(), doc.platform)

        binding.titleLabel.text = doc.name
        binding.dividerView.text = getString(R.string.discover_menu_shared_by, platform)
        binding.subtitleLabel.text = "↗ " + getString(R.string.discover_menu_view_on, platform)

        // View — open the creator's channel.
        binding.subtitleLabel.setOnClickListener { (activity as BaseActivity).openUrl(doc.promoURL) }
        // Follow / join.
        binding.durationLabel.setOnClickListener { openDcr(doc, this) }
        // Report.
        binding.rootContainer.setOnClickListener { doc.openReport(this, viewModel) }
        // Block.
        binding.iconLabel.setOnClickListener { viewModel.promotion?.block(this, viewModel.mVM) }

        // Stores the picked reason on the view model so the report step reads it later; an unknown
        // id leaves the previous reason in place.
        binding.thumbnailView.setOnCheckedChangeListener { _, id ->
            viewModel.reportReason = when (id) {
                R.id.reasonSpam -> "spam"
                R.id.reasonHate -> "hate"
                R.id.reasonViolence -> "violence"
                R.id.reasonChild -> "childExploitation"
                R.id.reasonSexual -> "sexual"
                // "Other" is kept as an empty string, not as null.
                R.id.reasonOther -> ""
                else -> return@setOnCheckedChangeListener
            }
        }
        // The go button runs the same report step as the report row.
        binding.goButton.setOnClickListener { doc.openReport(this, viewModel) }
    }
}

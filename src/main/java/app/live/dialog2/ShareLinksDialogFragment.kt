package app.live.dialog2

import app.accounts.ui.ShareLinkAdapter
import app.graphics.blend.ToastHelper
import databinding.DialogShareLiveStreamBinding

class ShareLinksDialogFragment : BaseBindingFragment<DialogShareLiveStreamBinding>(
    viewBindingFactory = ShareLiveStreamBindingInflater
) {
    override fun bindViews() {
        val binding = this.binding!! as DialogShareLiveStreamBinding
        val adapter = ShareLinkAdapter(ShareLinkAdapter.DIFF_CALLBACK)

        binding.rcvShareStream.adapter = adapter
        // A missing argument bundle or key submits null, which leaves the list empty.
        adapter.submitList(arguments?.getStringArrayList("SHARE_LINKS_KEY")?.toList())

        // The share button sends the listed links, one per line (ClickHandler's kind 18); an empty
        // list makes first() throw.
        binding.btnShareLink.setOnClickListener {
            val links = adapter.currentList
            ToastHelper.shareLink(requireContext(), if (links.size > 1) links.joinToString("\n") else links.first().toString())
        }

        // The close icon dismisses the dialog (kind 5 of the merged ui.endcard.ClickActionListener, which stays out).
        binding.ivCloseShare.setOnClickListener { dismissAllowingStateLoss() }
    }
}

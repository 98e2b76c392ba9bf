package app.live.dialog2

import app.accounts.ui.ShareLinkAdapter
import ui.endcard.ClickActionListener
import app.background.ClickHandler
import databinding.DialogShareLiveStreamBinding

class ShareLinksDialogFragment : BaseBindingFragment<DialogShareLiveStreamBinding>(
    viewBindingFactory = ShareLiveStreamBindingInflater
) {
    override fun bindViews() {
        val binding = this.binding!! as DialogShareLiveStreamBinding
        val adapter = ShareLinkAdapter(ShareLinkAdapter.DIFF_CALLBACK)

        binding.rcvShareStream.adapter = adapter
        // A missing argument bundle or key submits null, which leaves the list empty.
        adapter.submitList(arguments?.getStringArrayList("SHARE_LINKS_KEY"))

        // The share button gets the adapter so it can act on the listed links.
        binding.btnShareLink.setOnClickListener(
            ClickHandler(
                18,
                this,
                adapter
            )
        )

        binding.ivCloseShare.setOnClickListener(
            ClickActionListener(
                this,
                5
            )
        )
    }
}

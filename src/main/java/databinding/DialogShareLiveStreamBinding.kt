package databinding

/** The share-links dialog's views (layout dialog_share_live_stream, built by app.live.dialog2.ShareLiveStreamBindingInflater). Held by the first commit's [app.binding.RoundedListBinding]. */
typealias DialogShareLiveStreamBinding = app.binding.RoundedListBinding

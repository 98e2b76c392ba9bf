package databinding

/** The multistream picker's views (layout dialog_select_multi_stream, built by app.live.dialog2.SelectMultiStreamBindingInflater). Held by the first commit's [app.binding.ButtonsListBinding]. */
typealias DialogSelectMultiStreamBinding = app.binding.ButtonsListBinding

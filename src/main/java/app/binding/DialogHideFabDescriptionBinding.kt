package app.binding

/** The hide-bubble explainer dialog (app.live.dialog2.HideFabDescriptionInflater), held by [app.binding.TitleBarBinding]. */
typealias DialogHideFabDescriptionBinding = app.binding.TitleBarBinding

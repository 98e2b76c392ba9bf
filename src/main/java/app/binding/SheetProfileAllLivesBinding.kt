package app.binding

/** The profile's all-lives sheet (app.profile.SheetProfileAllLivesInflater), held by [app.binding.IconRowBinding]. */
typealias SheetProfileAllLivesBinding = app.binding.IconRowBinding

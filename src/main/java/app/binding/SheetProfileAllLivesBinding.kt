package app.binding

/** The profile's all-lives sheet (app.profile.SheetProfileAllLivesInflater), held by the first commit's [app.binding.IconRowBinding]. */
typealias SheetProfileAllLivesBinding = app.binding.IconRowBinding

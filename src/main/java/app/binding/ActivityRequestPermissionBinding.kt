package app.binding

/** The permission screen (app.ui6.RequestPermissionBindingInflater), held by the first commit's [app.binding.NativeAdContainerBinding]. */
typealias ActivityRequestPermissionBinding = app.binding.NativeAdContainerBinding

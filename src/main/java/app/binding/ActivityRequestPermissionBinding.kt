package app.binding

/** The permission screen (app.ui6.RequestPermissionBindingInflater), held by [app.binding.NativeAdContainerBinding]. */
typealias ActivityRequestPermissionBinding = app.binding.NativeAdContainerBinding

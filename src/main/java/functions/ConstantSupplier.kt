package functions

/**
 * The screen live's no-argument lambdas, by kind. Kind 23 is the avatar window's tap
 * (services.AvatarLoadCallback hands it to the window's drag listener): no file shows work for it, so
 * a tap does nothing and the window is only dragged.
 */
class ConstantSupplier(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}

package ui.style

/**
 * The result is typed Any, so callers cast it according to variant.
 */
class BrushAlphaSupplier(@JvmField val style: AccountManager2, @JvmField val variant: Int) : () -> Any {

    // Variant 0 supplies the style's alpha, any other variant the style itself.
    override fun invoke(): Any = when (variant) {
        0 -> style.alpha
        else -> style
    }
}

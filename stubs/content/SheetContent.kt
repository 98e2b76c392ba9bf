// Stand-in for an ad SDK's compiled Compose sheet content (its composable body can't be had): drawing it
// composes nothing.
package content

open class SheetContent {
    open fun draw(changed: Int, composer: Any?) {}
}

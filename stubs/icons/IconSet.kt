// Stand-in for an ad SDK's compiled icon set (its vector icons can't be had): no close icon.
package icons

object IconSet {
    fun closeIcon(): Any? = null
}

// Stand-in for an ad SDK's compiled Compose close button (its composable can't be had): the tint it draws with.
package dialogs

open class CloseButtonContent(val tint: Long = 0L)

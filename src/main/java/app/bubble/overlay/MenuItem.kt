package app.bubble.overlay

import androidx.annotation.StringRes

/** An entry of a chat message's long-press menu: its title and what choosing it does. */
class MenuItem(
    @StringRes val titleRes: Int,
    val action: () -> Unit,
)

/** The same entry under the name the game live bubble's menus (OverlayController.showPinMenu) give it. */
typealias MenuAction = MenuItem

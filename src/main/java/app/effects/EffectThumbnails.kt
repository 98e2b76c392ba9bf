package app.effects

import android.widget.ImageView

/**
 * The camera live effects panel's bottom action row (the panel is written nowhere): its thumbnail
 * views by component uid, which a loaded thumbnail fills (SwitchFunction kind 0).
 */
class BottomActionsController {
    val imageViews = HashMap<String, ImageView>()
}

/**
 * The effects panel's card of component slots: its thumbnail views by component uid, which a
 * loaded thumbnail fills (SwitchFunction kind 1).
 */
class CardHolder {
    val imageViews = HashMap<String, ImageView>()
}

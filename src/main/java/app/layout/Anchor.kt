package app.layout

/** Where a component's box sits in the frame's safe rect ("anchor"); [wire] is its JSON name. */
enum class Anchor(val wire: String) {
    TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right"),
    CENTER("center"), RIGHT("right"),
}

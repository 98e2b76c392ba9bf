package app.scene

import app.layout.ComponentPlacement

/** A shift (and scale) around the template's own default anchor. */
data class PlacementOffset(val placement: ComponentPlacement) : Anchor

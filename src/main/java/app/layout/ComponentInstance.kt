/*
 * One placed use of a template, found by uid, with its own values, images, portrait and landscape
 * placements, start time and hidden flag.
 */
package app.layout

/**
 * Maps default to empty and placements to ComponentPlacement.DEFAULT; imageFor returns the
 * placement for an orientation.
 */
data class ComponentInstance(
    val uid: String,
    val templateId: String,
    val values: Map<String, Any?> = emptyMap(),
    val images: Map<String, Any?> = emptyMap(),
    val portrait: ComponentPlacement = ComponentPlacement.DEFAULT,
    val landscape: ComponentPlacement = ComponentPlacement.DEFAULT,
    val startedAtMs: Long = 0,
    val hidden: Boolean = false,
) {
    /** Placement for the given orientation. */
    fun imageFor(isLandscape: Boolean): ComponentPlacement =
        if (isLandscape) landscape else portrait
}

/*
 * Holds two callbacks: one saves a picked resolution, the other copies a scoreboard transform into
 * its model and refreshes the overlay.
 */
package com.dalnetix.lily.live.services

import dropdown.DropdownItem
import scoreboard.ScoreboardOverlay

class OptionChangeHandler(
    private val service: BaseServiceWrapper
) : (Int, DropdownItem?, Int, DropdownItem) -> Unit {

    override fun invoke(
        index: Int,
        text: DropdownItem?,
        position: Int,
        newText: DropdownItem
    ) {
        // An out-of-range position saves "720p"; the dropdown items themselves are not read.
        val resolution = service.resolutionOptions.value.getOrNull(position) ?: "720p"
        service.settingsStore().setResolution(resolution)
    }
}

class ScoreboardTransformHandler(
    private val scoreboard: ScoreboardOverlay
) : (Float, Float, Float, Float) -> Unit {

    override fun invoke(scale: Float, x: Float, y: Float, rotation: Float) {
        val model = scoreboard.model
        // Rotation is not stored, and without a model the transform is ignored.
        if (model != null) {
            scoreboard.model = model.copy(x = x, y = y, scale = scale)
            scoreboard.updateLayout()
            scoreboard.updateViews()
            scoreboard.updateWindow()
        }
    }
}

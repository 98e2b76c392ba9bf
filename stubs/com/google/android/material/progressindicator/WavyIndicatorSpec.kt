// Stand-in for a newer Material's wavy progress indicator settings (BaseProgressIndicatorSpec.hasWavyEffect and
// waveSpeed, not in the served Material 1.9.0), as its determinate drawable's wave animator reads them
// (app.audio.MultiUpdateAnimatorListener kind 3): 1.9.0 draws no wave, so there is none and it does not move.
package com.google.android.material.progressindicator

fun BaseProgressIndicatorSpec.hasWavyEffect(determinate: Boolean): Boolean = false

val BaseProgressIndicatorSpec.waveSpeed: Int
    get() = 0

/*
 * Animation settings: a 200 ms length and a decelerating interpolator by default.
 */
package app.icons

import android.view.animation.DecelerateInterpolator

internal data class AnimationConfig(
    val durationMs: Long = 200L,
    val interpolator: DecelerateInterpolator = DecelerateInterpolator(),
)

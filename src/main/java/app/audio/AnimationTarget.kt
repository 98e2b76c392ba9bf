/*
 * Pairs a view with a color; SplashAnimator builds one per orbiting chip.
 */
package app.audio

import android.view.View

class AnimationTarget(
    val target: View,
    val color: Int
)

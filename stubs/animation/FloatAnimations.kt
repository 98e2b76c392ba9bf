// Stand-in for Compose animation-core's internal Animations (the per-dimension float specs of a vectorized
// animation spec; internal to the library, so it can't be implemented from here): app.ads.bridge.AdBridge's kind 4.
package animation

import androidx.compose.animation.core.FloatAnimationSpec

interface FloatAnimations {
    operator fun get(index: Int): FloatAnimationSpec
}

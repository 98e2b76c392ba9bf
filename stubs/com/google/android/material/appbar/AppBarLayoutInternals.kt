// Stand-in for Material's AppBarLayout internals under the compiled names R8 gave them (private in the served
// Material 1.9.0, which has no getter for them), as its lift-on-scroll elevation listener reads them
// (app.audio.MultiUpdateAnimatorListener kind 1): s hands on to the layout's own lift-on-scroll listeners and A to its
// lifted elevation; t is a newer Material's progress listeners, which 1.9.0 does not have (none).
package com.google.android.material.appbar

/** A newer Material's lift-on-scroll listener that is also told the lift's fraction. */
fun interface LiftProgressListener {
    fun onUpdate(elevation: Float, color: Int, fraction: Float)
}

@Suppress("UNCHECKED_CAST")
val AppBarLayout.s: List<AppBarLayout.LiftOnScrollListener>
    get() = AppBarLayout::class.java.getDeclaredField("liftOnScrollListeners").also { it.isAccessible = true }
        .get(this) as List<AppBarLayout.LiftOnScrollListener>

val AppBarLayout.t: List<LiftProgressListener>
    get() = emptyList()

val AppBarLayout.A: Float
    get() = AppBarLayout::class.java.getDeclaredField("appBarElevation").also { it.isAccessible = true }.getFloat(this)

// Stand-in for Material's ExpandCollapseAnimationHelper internal under the compiled name R8 gave it (private in the
// served Material 1.9.0, which has no getter for it), as its update listener reads it
// (app.audio.MultiUpdateAnimatorListener kind 2): b hands on to the helper's expanded view.
package com.google.android.material.internal

import android.view.View

val ExpandCollapseAnimationHelper.b: View
    get() = ExpandCollapseAnimationHelper::class.java.getDeclaredField("expandedView").also { it.isAccessible = true }
        .get(this) as View

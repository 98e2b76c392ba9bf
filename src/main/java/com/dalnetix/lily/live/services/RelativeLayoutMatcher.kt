/*
 * Predicate that matches a dash item holder whose root view equals the overlay binding's root. The
 * cast throws unless that root is a RelativeLayout.
 */
package com.dalnetix.lily.live.services

import android.widget.RelativeLayout
import kotlin.jvm.functions.Function1
import app.binding.OverlayBinding

class RelativeLayoutMatcher(val binding: OverlayBinding, val kind: Int) : Function1<DashItemHolder, Boolean> {

    override fun invoke(holder: DashItemHolder): Boolean {
        return holder.root == binding.root as RelativeLayout
    }
}

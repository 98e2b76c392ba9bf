/*
 * One two-argument lambda class serving four unrelated roles picked by type, exposed as four
 * shared instances in the companion: BASE_HEIGHT (type 0), ElevationHelper (1),
 * ParentAttachedHelper (2) and PopupContentView (3).
 */
package app.ui7

import android.graphics.Matrix
import android.view.View
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.runtime.ComposeComposer
import app.runtime.Composer
import app.semantics.SemanticsNode
import app.semantics.SemanticsProperties
import kotlin.jvm.internal.Lambda

class SharedComposeLambda(arity: Int, val type: Int) : Lambda<Any>(arity), Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (type) {
            // Compares two semantics nodes by the values read for traversalIndex with the same
            // default, as floats, giving a negative, zero or positive Int, so the instance can
            // order nodes ascending.
            0 -> {
                val node = p1 as SemanticsNode
                val otherNode = p2 as SemanticsNode
                val configuration: SemanticsConfiguration = node.getConfig()
                val traversalIndex = SemanticsProperties.traversalIndex
                val defaultIndex = BroadcastWrapper.defaultTraversalIndex
                (configuration.c(traversalIndex, defaultIndex) as Number).toFloat()
                    .compareTo((otherNode.getConfig().c(traversalIndex, defaultIndex) as Number).toFloat())
            }
            1 -> {
                val composer = p1 as Composer
                // Emits nothing: it only skips to the group end when the inputs are unchanged and
                // skipping is allowed.
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as ComposeComposer
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd()
                    }
                }
                Unit
            }
            2 -> {
                (p1 as RenderNodeLayer).getMatrix(p2 as Matrix)
                Unit
            }
            else -> {
                // Copies the view's transform into the Matrix passed as p2.
                val view = p1 as View
                (p2 as Matrix).set(view.getMatrix())
                Unit
            }
        }
    }

    companion object {
        @JvmField
        val BASE_HEIGHT = SharedComposeLambda(2, 0)

        @JvmField
        val ElevationHelper = SharedComposeLambda(2, 1)

        @JvmField
        val ParentAttachedHelper = SharedComposeLambda(2, 2)

        @JvmField
        val PopupContentView = SharedComposeLambda(2, 3)
    }
}

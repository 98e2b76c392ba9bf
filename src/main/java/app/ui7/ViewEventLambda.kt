/*
 * One-argument lambda for an AccessibilityBridge: type 0 sends an accessibility event through the
 * view's parent, and any other type re-observes the reads of a scroll scope.
 */
package app.ui7

import android.view.accessibility.AccessibilityEvent
import app.callbacks.SemanticsChangeCallback
import kotlin.jvm.internal.Lambda

class ViewEventLambda(val owner: AccessibilityBridge, val type: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> {
                val event: AccessibilityEvent = (p1 as AccessibilityEvent)
                val owner = this.owner
                // The parent's Boolean result becomes the lambda's result.
                owner.view.getParent().requestSendAccessibilityEvent(owner.view, event)
            }
            else -> {
                val scope: ScrollObservationScope = (p1 as ScrollObservationScope)
                // Scopes no longer in allScopes are ignored.
                if (scope.allScopes.contains(scope)) {
                    val owner = this.owner
                    owner.view.snapshotObserver
                        .observeReads(scope, owner.scrollChangeHandler, SemanticsChangeCallback(6, scope, owner))
                }

                Unit
            }
        }
    }
}

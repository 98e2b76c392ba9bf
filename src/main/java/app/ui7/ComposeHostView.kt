/*
 * Hosts composable content inside a view: setContent stores the lambda in snapshot state and
 * creates the composition when the view is already attached, and renderContent reads that state
 * inside a restart group, so a later content change recomposes just that group. Attach and pooling
 * listeners are registered at construction.
 */
package app.ui7

import android.content.Context
import androidx.compose.runtime.ParcelableSnapshotMutableState
import app.callbacks.AccessibilityBridgeListener
import app.pooling.PoolingContainers
import app.restart.RestartLambda
import app.runtime.ComposeComposer
import app.runtime.ComposeUtils
import app.runtime.Composer

class ComposeHostView(context: Context) : ComposeViewBase(context, null, 0) {
    /**
     * Stays false until setContent runs, and is what getShouldCreateCompositionOnAttachedToWindow
     * reports.
     */
    var shouldCreateComposition: Boolean = false
    val contentState: ParcelableSnapshotMutableState<Function2<Composer?, Int?, Unit?>?>

    override fun getShouldCreateCompositionOnAttachedToWindow(): Boolean {
        return this.shouldCreateComposition
    }

    override fun renderContent(changed: Int, composer: Composer?) {
        val composerImpl = composer as ComposeComposer
        composerImpl.startRestartGroup(420213850)
        val content = this.contentState.value
        // Null until setContent has run, in which case the group stays empty.
        if (content != null) {
            content.invoke(composerImpl, 0)
        }

        val scope = composerImpl.endRestartGroup()
        // A non-null scope gets an updateBlock that re-enters renderContent for this view with the
        // same changed flags.
        if (scope != null) {
            scope.updateBlock = RestartLambda(this, changed, 2)
        }
    }

    fun setContent(content: Function2<Composer?, Int?, Unit?>) {
        this.shouldCreateComposition = true
        this.contentState.value = content
        // When the view is detached, only the state and the flag are updated and no composition is
        // created here.
        if (this.isAttachedToWindow()) {
            if (this.parentReference == null) {
                if (!this.isAttachedToWindow()) {
                    throw IllegalStateException("createComposition requires either a parent reference or the View to be attached" + "to a window. Attach the View or call setParentCompositionReference.")
                }
            }

            this.createComposition()
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return ComposeHostView::class.java.getName()
    }

    init {
        this.setClipChildren(false)
        this.setClipToPadding(false)
        val attachListener = AttachListener(this, 1)
        this.addOnAttachStateChangeListener(attachListener)
        val poolingListener = ScheduleListFragment(this)
        PoolingContainers.getPoolingContainer(this).listeners.add(poolingListener)
        // Both listeners are kept together with the view in disposeListeners.
        disposeListeners = AccessibilityBridgeListener(this, 1, attachListener, poolingListener)
        this.contentState = ComposeUtils.mutableStateOf(null)
    }
}

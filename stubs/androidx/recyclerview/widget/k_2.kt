// Stand-in for a compiled-name holder (no library of this name serves it) whose field d holds the
// effect.FrameConsumer that app.events.EventRunnable kind 9 tells of an error.
package androidx.recyclerview.widget

class k_2 {
    @JvmField
    var d: Any? = null
}

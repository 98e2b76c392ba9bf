// Stand-in for an ad SDK's toggle state under a compiled name (the SDK can't be had): the value and when it
// last changed.
package state

class ToggleTracker {
    var value: Boolean = false
    var changedAtNanos: Long = 0L
}

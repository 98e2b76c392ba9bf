// Stand-in for the Facebook SDK's codeless text-field tracker (an internal of the SDK, not in its public API)
// that app.events.EventRunnable kind 12 hands an EditText: no events are sent from here.
package codeless

import android.widget.EditText

class EditTextTracker {
    fun track(view: EditText) {}
}

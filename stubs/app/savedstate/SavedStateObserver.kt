// Stand-in for androidx.savedstate's internal Recreator under another name (internal to the library): the observer
// that P3's app.mraid.DispatchingFunction kind 9 adds to a saved-state owner's lifecycle. No component asks to be
// recreated here, so it does nothing.
package app.savedstate

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle

class SavedStateObserver(val owner: SavedStateOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }
}

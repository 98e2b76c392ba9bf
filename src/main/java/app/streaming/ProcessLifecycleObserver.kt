/*
 * Registers itself with the app-wide process lifecycle on construction, which must happen on the
 * main thread. onResume adds nothing beyond the default.
 */
package app.streaming

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class ProcessLifecycleObserver(val context: Context) : DefaultLifecycleObserver {

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }
}

/*
 * Supplies saved state in one of two modes, set by the constructor used. The activity mode saves
 * an empty Bundle. The registry mode keeps a set of class names and registers itself with the
 * registry under a fixed key when it is built. When state is saved, it writes those names, in
 * insertion order, as a string list.
 */
package savedstate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry

class RestarterStateProvider : SavedStateRegistry.SavedStateProvider {
    private val source: Any
    private val mode: Int

    constructor(source: AppCompatActivity) {
        this.mode = 0
        this.source = source
    }

    constructor(registry: SavedStateRegistry) {
        this.mode = 1
        this.source = LinkedHashSet<String>()
        // Registering twice under the same key makes SavedStateRegistry throw, so only one such
        // provider can exist per registry.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle {
        return when (mode) {
            0 -> {
                val bundle = Bundle()
                (source as AppCompatActivity).delegate
                // The delegate is read, but nothing is written into the bundle.
                bundle
            }
            else -> {
                val bundle = bundleOf()
                val classesToLoad = (source as LinkedHashSet<String>).toList()
                // putStringArrayList needs an ArrayList, so the list is reused when it already is
                // one and copied when it is not.
                val list = if (classesToLoad is ArrayList<String>) classesToLoad else ArrayList(classesToLoad)
                bundle.putStringArrayList("classes_to_restore", list)
                bundle
            }
        }
    }
}

/*
 * Buffers puts, removals and a clear request, then commits them to the MemoryPreferences map under
 * its lock. After releasing the lock, it notifies each listener once per changed key. The clear
 * runs first, then removals, then puts, so values put in the same edit survive the clear.
 */
package rtmp.preset

import android.content.SharedPreferences

/**
 * Editor for [MemoryPreferences]; changes are applied synchronously on commit.
 */
class MemoryPrefsEditor(
    private val prefs: MemoryPreferences,
) : SharedPreferences.Editor {
    private val pendingValues = HashMap<String, Any?>()
    private val removedKeys = HashSet<String>()
    private var clearRequested = false

    override fun putString(key: String, value: String?): SharedPreferences.Editor = putValue(key, value)

    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor =
        putValue(key, values?.toSet())

    override fun putInt(key: String, value: Int): SharedPreferences.Editor = putValue(key, value)

    override fun putLong(key: String, value: Long): SharedPreferences.Editor = putValue(key, value)

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor = putValue(key, value)

    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = putValue(key, value)

    override fun remove(key: String): SharedPreferences.Editor {
        removedKeys += key
        pendingValues.remove(key)
        return this
    }

    override fun clear(): SharedPreferences.Editor {
        clearRequested = true
        return this
    }

    override fun commit(): Boolean {
        val changedKeys = synchronized(prefs.values) {
            if (clearRequested) {
                prefs.values.clear()
            }
            removedKeys.forEach { key -> prefs.values.remove(key) }
            pendingValues.forEach { (key, value) ->
                if (value == null) {
                    prefs.values.remove(key)
                } else {
                    prefs.values[key] = value
                }
            }
            // Only keys that were explicitly removed or put are reported; keys dropped only by the
            // clear are not, and putting an unchanged value still notifies.
            removedKeys + pendingValues.keys
        }

        changedKeys.forEach { key ->
            prefs.listeners.forEach { listener ->
                listener.onSharedPreferenceChanged(prefs, key)
            }
        }
        return true
    }

    /**
     * apply is synchronous here: it runs commit and discards the result.
     */
    override fun apply() = commit().let {}

    private fun putValue(key: String, value: Any?): SharedPreferences.Editor {
        pendingValues[key] = value
        // For each key the last call wins, because a put cancels an earlier remove and remove
        // drops a pending put.
        removedKeys -= key
        return this
    }
}

/*
 * Keeps preferences in a HashMap that every read and commit locks by synchronizing on the map
 * itself. Values reach the map only through MemoryPrefsEditor, which writes the map directly and
 * then notifies the listeners.
 */
package rtmp.preset

import android.content.SharedPreferences

/**
 * In-memory SharedPreferences store.
 */
class MemoryPreferences : SharedPreferences {
    val values = HashMap<String, Any?>()
    /**
     * LinkedHashSet ignores duplicate registrations and keeps registration order, which is the
     * order commit notifies them in.
     */
    val listeners = LinkedHashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

    /**
     * Copies the map under the lock, so later commits do not change the returned snapshot.
     */
    override fun getAll(): MutableMap<String, *> = synchronized(values) { HashMap(values) as MutableMap<String, *> }
    override fun getString(key: String, defValue: String?): String? = lookup<String>(key) ?: defValue
    override fun getStringSet(key: String, defValues: MutableSet<String>?): Set<String>? =
        lookup<Set<String>>(key)?.toSet() ?: defValues
    override fun getInt(key: String, defValue: Int): Int = lookup(key) ?: defValue
    override fun getLong(key: String, defValue: Long): Long = lookup(key) ?: defValue
    override fun getFloat(key: String, defValue: Float): Float = lookup(key) ?: defValue
    override fun getBoolean(key: String, defValue: Boolean): Boolean = lookup(key) ?: defValue
    override fun contains(key: String): Boolean = synchronized(values) { key in values }
    override fun edit(): SharedPreferences.Editor = MemoryPrefsEditor(this)
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners += listener
    }
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners -= listener
    }

    /**
     * The unchecked cast does not catch a type mismatch here; it surfaces as a ClassCastException
     * in the typed getter.
     */
    private fun <T> lookup(key: String): T? = synchronized(values) { @Suppress("UNCHECKED_CAST") values[key] as T? }
}

/*
 * A read-only list over a fixed array of enum constants, where each constant sits at its ordinal.
 * Membership and index lookups run in constant time. Java serialization writes a
 * SerializedEnumEntries proxy instead, and direct reads are refused.
 */
package enums.serial

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.RandomAccess
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(@JvmField val entries: Array<T>) : AbstractList<T>(),
    EnumEntries<T>, RandomAccess, Serializable {

    @Suppress("UNUSED_PARAMETER")
    private fun readObject(input: ObjectInputStream): Unit {
        // Any stream that names this class directly, instead of the proxy, fails here.
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    // Serialized through a proxy that keeps only the enum class.
    private fun writeReplace(): Any = SerializedEnumEntries(entries)

    override fun get(index: Int): T {
        // An index outside 0 until size throws IndexOutOfBoundsException.
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // Example: ordinal 5 with size 3 gives false without indexing. A constant from another
        // enum fails the identity test.
        return ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal >= 0 && ordinal < entries.size && entries[ordinal] === element) ordinal else -1
    }

    /**
     * A constant can only be found at its own ordinal, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}

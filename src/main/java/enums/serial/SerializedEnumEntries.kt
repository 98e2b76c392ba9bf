/*
 * The serialization proxy for EnumEntriesList. It stores only the array's enum class and, on read,
 * passes that class's constants to i_2.R.
 */
package enums.serial

import com.facebook.appevents.i_2
import java.io.Serializable

class SerializedEnumEntries(entries: Array<out Enum<*>>) : Serializable {

    @JvmField
    val enumClass: Class<*> = entries.javaClass.componentType!!

    // Rebuilds the entries from the enum class after deserialization.
    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any {
        return i_2.R(enumClass.enumConstants as Array<Enum<*>>)
    }

    companion object {
        private val MARKER = EnumEntriesDefaults(null)
    }
}

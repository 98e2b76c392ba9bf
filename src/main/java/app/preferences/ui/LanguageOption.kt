/*
 * Holds one language choice: display name, flag drawable ID and locale tag value. Equality and
 * hash both use value, name and flag, so two options match only when all three do.
 */
package app.preferences.ui

internal class LanguageOption(
    internal val name: CharSequence,
    internal val flag: Int,
    internal val value: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageOption) return false
        if (value != other.value) return false
        if (name != other.name) return false
        return flag == other.flag
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + name.hashCode()
        return 31 * result + flag.hashCode()
    }

    override fun toString(): String = "LanguageOption(value=$value, name=$name, flag=$flag)"
}

/*
 * Wraps a ClipGroup as a header entry; toString prints it.
 */
package app.twitch

internal data class HeaderItem(val group: ClipGroup) : ChatItem {
    override fun toString(): String = "Header(group=$group)"
}

/*
 * Holds a message only as its raw string, printed as Unknown(raw=...).
 */
package app.live.events

internal data class UnknownMessage(
    val raw: String
) {
    override fun toString(): String = "Unknown(raw=$raw)"
}

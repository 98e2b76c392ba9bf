/*
 * Holds a text reason for a fatal fetch result, printed as Fatal(reason=...).
 */
package app.live.events

internal data class FatalResult(val reason: String) : FetchResult {
    override fun toString(): String = "Fatal(reason=$reason)"
}

/*
 * Pairs a count with a state string; the empty companion allows extensions.
 */
package app.discover

data class ReportStep(val count: Long, val state: String) {
    companion object
}

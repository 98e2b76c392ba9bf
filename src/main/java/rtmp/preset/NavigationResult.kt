/*
 * Holds destinations and an optional active id; prints as Result.
 */
package rtmp.preset

data class NavigationResult(
    val destinations: List<String>,
    val activeId: String?,
) {
    override fun toString(): String = "Result(destinations=$destinations, activeId=$activeId)"
}

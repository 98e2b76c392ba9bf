/*
 * Holds a fill mode together with a content rectangle and a cover rectangle.
 */
package app.blur2

data class FillPlan(
    val mode: FillMode,
    val content: FillRect,
    val cover: FillRect,
)

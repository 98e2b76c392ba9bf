/*
 * Describes a repeating loop: its kind, period in milliseconds and optional layer.
 */
package app.layout

data class Loop(
    val kind: LoopKind,
    val periodMs: Int,
    val layer: Int?,
)

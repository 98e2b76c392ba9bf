package app.layout

/** An outline: width (null when the spec leaves it out), colour and an optional dash pattern. */
data class Stroke(val width: Float, val color: Color2, val dash: Pair<Float, Float>?)

package app.layout

/** Linear gradient from [from] to [to] at [angleDeg] degrees. */
public data class Linear(
    val from: Color,
    val to: Color,
    val angleDeg: Float,
) : Fill

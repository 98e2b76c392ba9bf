package app.layout

/** Linear gradient from [from] to [to] at [angleDeg] degrees. */
public data class Linear(
    val from: Color2,
    val to: Color2,
    val angleDeg: Float,
) : Fill

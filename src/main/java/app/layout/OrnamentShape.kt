package app.layout

/** The shape of a seasonal ornament; BackdropUtils.ornamentColors gives each its colours. */
enum class OrnamentShape {
    HEART, SNOWFLAKE, CONFETTI, CARROT, MAPLE, PETAL, LEAF, STAR, RIBBON, DROP, SPARK, MOON, DOT, RING, SQUARE,
    TRIANGLE,
}

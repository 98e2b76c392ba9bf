package app.scene

/** The picture blurred, tinted with [tintColor] (ARGB) when one is given. */
data class BlurBackground(val tintColor: Int?) : Background

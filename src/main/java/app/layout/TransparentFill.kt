package app.layout

/** Nothing is painted ("transparent" or no fill given). */
data object TransparentFill : Fill

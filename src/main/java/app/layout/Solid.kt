package app.layout

/** Flat color fill. */
public data class Solid(val color: Color2) : Fill

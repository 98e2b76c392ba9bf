/*
 * A background holding optional top and bottom integers, compared by value.
 */
package app.scene

data class Solid(val top: Int?, val bottom: Int?) : Background

/*
 * Holds a destination's name together with an icon value.
 */
package app.live.ui2

data class Destination(val name: String, val icon: Int)

// Stand-in for media3's constants under a short name: the unset time.
package events

object EventConstants {
    const val UNSET = Long.MIN_VALUE + 1
}

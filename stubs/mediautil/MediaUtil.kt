// Stand-ins for media helpers under short names (library internals that can't be had): an object consumer, an audio
// player's open callback and the game live header's label.
package mediautil

fun interface ObjectConsumer {
    fun accept(value: Any?)
}

interface AudioCallback {
    fun open()
}

object GameLiveHeader {
    const val label = "game_live"
}

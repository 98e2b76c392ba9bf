package ui.action

/**
 * An ad failure handed to the ad listeners (load, playback and surface errors): its readable
 * message, e.g. "Surface Destroyed".
 */
class AdError2(val message: String) {
    override fun toString(): String = message
}

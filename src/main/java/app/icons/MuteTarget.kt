package app.icons

/**
 * An ad element whose sound can be switched off and on; the value is handed on unchanged.
 */
interface MuteTarget {
    fun mute(value: Int?)

    fun unmute(value: Int?)
}

/*
 * phoneVerified is true only when the long uploads status is "allowed".
 */
package live.setup

/** Channel needs live enablement */
data class SetupNotEnabled(val channel: YtChannel, val phoneVerified: Boolean) : LiveStateHolder {
    override fun toString(): String = "NotEnabled(channel=$channel, phoneVerified=$phoneVerified)"
}

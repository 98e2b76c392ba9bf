/*
 * Holds camera, microphone and optional storage permission states for one screen.
 */
package app.ui6

data class PermissionScreenState(
    val camera: PermState,
    val mic: PermState,
    val storage: PermState?
)

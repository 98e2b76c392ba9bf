/*
 * Plain immutable record of an account's name, handle, platform and channel link.
 */
package app.ui

data class FrameAccount(
    val name: String,
    val handle: String,
    val platform: String,
    val channelUrl: String,
)

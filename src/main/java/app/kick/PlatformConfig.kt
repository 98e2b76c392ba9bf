package app.kick

import app.ui4.AppSettings

/** Whether Kick is offered, and the OAuth scopes its login asks for. */
object PlatformConfig {
    /** The remote setting "kick_enabled"; on while the remote settings can't be read. */
    val isEnabled: Boolean
        get() = !AppSettings.isReady() || AppSettings.getBoolean("kick_enabled", true)

    val scopes: List<String> = listOf("user:read", "channel:read", "channel:write", "chat:write", "events:subscribe")
}

package app.live.auth

/** A streaming platform's sign-in (TwitchAuthManager is one). */
interface PlatformAuth

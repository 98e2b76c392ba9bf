package app.kick

import android.content.SharedPreferences

/**
 * Keeps the signed-in Kick account's tokens and runs a Kick API call with the access token.
 * Without a stored token, or once it has expired (no refresh client is wired), a call answers
 * [NotSignedIn] without being made.
 */
class TokenManager(val store: TokenStore) {

    /** A Kick account is signed in (a token is stored, expired or not). */
    fun hasToken(): Boolean = store.currentToken() != null

    suspend fun withValidToken(block: suspend (String) -> ApiResult): ApiResult {
        val tokens = store.currentToken() ?: return NotSignedIn
        val expiresAt = tokens.expiresAtMs
        if (expiresAt != null && expiresAt <= System.currentTimeMillis()) return NotSignedIn
        return block(tokens.accessToken)
    }
}

/** The stored Kick tokens, in the app's preferences; a blank access token counts as none. */
class TokenStore(private val prefs: SharedPreferences) {

    fun currentToken(): KickTokens? {
        val access = prefs.getString("KEY_KICK_ACCESS_TOKEN", null)?.takeUnless { it.isBlank() } ?: return null
        return KickTokens(
            accessToken = access,
            refreshToken = prefs.getString("KEY_KICK_REFRESH_TOKEN", null),
            expiresAtMs = prefs.getLong("KEY_KICK_TOKEN_EXPIRES_AT", 0L).takeIf { it > 0L },
            scopes = prefs.getString("KEY_KICK_TOKEN_SCOPES", null)?.split(' ')?.filter { it.isNotBlank() } ?: emptyList(),
            tokenType = prefs.getString("KEY_KICK_TOKEN_TYPE", null),
        )
    }
}

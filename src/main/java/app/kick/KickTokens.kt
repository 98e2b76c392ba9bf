package app.kick

/** The tokens of a Kick sign-in; [expiresAtMs] is null when the response gave no lifetime. */
data class KickTokens(
    val accessToken: String,
    val refreshToken: String?,
    val expiresAtMs: Long?,
    val scopes: List<String>,
    val tokenType: String?,
) {
    /** Leaves the tokens themselves out. */
    override fun toString(): String = "KickTokens(expiresAtMs=$expiresAtMs, scopes=$scopes, tokenType=$tokenType)"
}

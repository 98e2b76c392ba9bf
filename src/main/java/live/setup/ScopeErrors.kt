/*
 * Decides whether an API error means missing token scopes, either from the reason code or from
 * known phrases in the message.
 */
package live.setup

object ScopeErrors {
    private val scopeErrors = listOf(
        "insufficient authentication scopes",
        "ACCESS_TOKEN_SCOPE_INSUFFICIENT"
    )

    fun isScopeError(reason: String?, msg: String?): Boolean {
        if (reason == "insufficientPermissions") return true
        val text = msg.orEmpty()
        return scopeErrors.any { text.contains(it, ignoreCase = true) }
    }
}

package app.schedule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitch.access.ScopeChecker

/**
 * Checks eligibility on the IO dispatcher, then checks for missing scopes when eligible.
 */
class RefreshCoroutine(
    private val host: RepositoryHolder
) {

    suspend operator fun invoke() {
        val ok = withContext(Dispatchers.IO) {
            host.checkEligibility()
        }
        // The result is stored and the callback fires before the early return, so listeners hear
        // about false and null too.
        host.eligible = ok
        host.onEligibilityChanged()
        // Null counts as not eligible.
        if (ok != true) return
        val missing = withContext(Dispatchers.IO) {
            ScopeChecker.hasMissingScopes(host.repository)
        }
        if (missing == true) host.onMissingScope()
    }
}

package app.discover

/** How linking a platform account to the store's user ended. */
sealed interface AuthOutcome

/** Linking failed, with the cause when there is one. */
data class AuthFailure(val error: Exception?) : AuthOutcome

/** Linked to the current user (also what a platform without a provider to link gives). */
object AuthUnsupported : AuthOutcome

/** The account was already another user's: signed in as that user instead. */
object ColorMath : AuthOutcome

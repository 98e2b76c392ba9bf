package app.discover

import app.ui4.FirebaseHolder
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logs
import tasks.awaitWithTimeout

/**
 * Firebase auth helper: anonymous sign-in, provider linking and user documents.
 * Ensures only a single concurrent sign-in attempt.
 */
object AuthHelper {

    private val signInLock = Mutex()

    @JvmStatic
    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()

    /** Uid of the Firebase user signed in in this process, or null (sync accessor). */
    @JvmStatic
    fun getCurrentUid(): String? = try {
        auth.currentUser?.uid
    } catch (t: Throwable) {
        // Any Throwable yields null instead of propagating.
        null
    }

    /**
     * Whether [platform]'s sign-in method is NOT linked to the current auth user.
     *
     * Returns true when the provider is required AND absent. Returns false for platforms
     * without a required provider and for an already-linked provider.
     */
    @JvmStatic
    fun isProviderNotLinked(platform: String): Boolean {
        val required = when (platform) {
            "youtube" -> "google.com"
            "facebook" -> "facebook.com"
            else -> null
        }
        if (required == null) return false
        return try {
            // With no signed-in user this is false, so the provider counts as not linked.
            val linked = auth.currentUser?.providerData?.any { it.providerId == required } == true
            !linked
        } catch (t: Throwable) {
            // Any error reading provider data is treated as not linked.
            true
        }
    }

    /**
     * Delete the current Firebase user (best-effort).
     * Failures are logged.
     */
    suspend fun deleteCurrentUser() {
        try {
            val user = auth.currentUser ?: return
            user.delete()?.await()
        } catch (e: Exception) {
            Logs.tree.warn()
        }
    }

    /**
     * Ensure a Firebase user is signed in. Signs in anonymously if no user exists.
     * Returns the uid of the signed-in user (anonymous or otherwise).
     */
    suspend fun ensureSignedIn(): String {
        // The mutex makes concurrent callers wait, so only the first starts an anonymous sign-in
        // and later callers reuse its user.
        return signInLock.withLock {
            FirebaseHolder.ensureInitialized()
            val user: FirebaseUser = auth.currentUser
                ?: (auth.signInAnonymously().awaitWithTimeout(8000L).user ?: error("anonymous sign-in returned no user"))
            val uid = user.uid
            // best-effort: create the user document if it doesn't exist yet
            createUserDocumentIfMissing(uid)
            uid
        }
    }

    suspend fun createUserDocumentIfMissing(uid: String) {
        val doc = FirebaseHolder.firestore().collection("users").document(uid)
        // If the server read fails, return without writing, so an existing document is never
        // overwritten on a guess.
        val exists = try {
            doc.get(Source.SERVER).await().exists()
        } catch (e: Exception) {
            Logs.tree.warn()
            return
        }
        if (!exists) {
            // set replaces the whole document, so it runs only after the server reported it
            // absent.
            doc.set(mapOf("createdAt" to FieldValue.serverTimestamp())).awaitWithTimeout(8000L)
        }
    }

    /**
     * Link the current account with a provider credential.
     * If Firebase reports the credential is for an existing account we sign in
     * with it instead (signInWithCredential) and treat that as success.
     */
    suspend fun linkCredential(credential: AuthCredential): AuthOutcome {
        return try {
            // A failure here, such as the sign-in timeout, becomes an AuthFailure.
            ensureSignedIn()
            val user = auth.currentUser ?: error("no user")
            val outcome: AuthOutcome = try {
                user.linkWithCredential(credential).await()
                AuthUnsupported
            } catch (e: FirebaseAuthUserCollisionException) {
                // Prefer the credential Firebase attached to the collision and fall back to the
                // one passed in.
                val updated: AuthCredential = e.updatedCredential ?: credential
                auth.signInWithCredential(updated).await()
                ColorMath
            }
            // The token is refreshed after either branch, so it matches the account now signed in.
            forceRefreshToken(auth.currentUser)
            auth.currentUser?.uid?.let { createUserDocumentIfMissing(it) }
            outcome
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logs.tree.warn()
            AuthFailure(e)
        }
    }

    /**
     * Link the currently-selected Google account to the current user.
     * Delegates to [linkCredential] — see its doc for collision-handling.
     */
    suspend fun linkGoogleAccount(idToken: String?, accessToken: String?): AuthOutcome {
        // With no token at all, return at once without touching auth.
        if (idToken == null && accessToken == null) return AuthFailure(null)
        // The id token wins, and the access token is used only when there is no id token.
        val credential = GoogleAuthProvider.getCredential(
            if (idToken != null) idToken else null,
            if (idToken == null) accessToken else null
        )
        return linkCredential(credential)
    }

    suspend fun forceRefreshToken(user: FirebaseUser?) {
        if (user == null) return
        try {
            val r = user.getIdToken(true) ?: return
            r.await() // await the refreshed token
        } catch (e: Exception) {
            Logs.tree.warn()
        }
    }
}

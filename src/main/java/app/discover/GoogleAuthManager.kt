package app.discover

import android.content.Context
import androidx.preference.PreferenceManager
import app.di.AppComponent2
import app.logging.OrgLog
import app.streaming.SettingsStore
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import net.openid.appauth.AuthState
import net.openid.appauth.ClientSecretBasic
import provider.ComponentProvider2
import kotlinx.coroutines.withContext

class GoogleAuthManager(context: Context) {

    val appContext: Context = context.applicationContext
    val prefs = SettingsStore(PreferenceManager.getDefaultSharedPreferences(appContext))
    /**
     * Resolves the component graph from the application context, so this manager holds no activity
     * reference.
     */
    val components = ComponentProvider2.get(appContext) as AppComponent2

    /** Restores the saved OAuth state and refreshes its tokens; null without a readable saved state. */
    suspend fun restoreSignIn(): GoogleTokens? {
        // Both a missing saved state and an unparsable one give null rather than throwing.
        val json = prefs.prefs.getString("GOOGLE_AUTH_STATE", null) ?: return null
        val authState = runCatching { AuthState.jsonDeserialize(json) }.getOrNull() ?: return null
        // A failing secret lookup falls back to an empty secret, and the refresh still runs.
        val clientSecret = try {
            Givens.clientSecret
        } catch (e: Throwable) {
            ""
        }
        // GoogleAuthCallback resumes once: tokens (the refreshed state saved) when error is null, otherwise null.
        return suspendCancellableCoroutine<GoogleTokens?> { cont ->
            authState.performActionWithFreshTokens(components.adSession.get(), ClientSecretBasic(clientSecret), GoogleAuthCallback(this, authState, cont))
        }
    }

    fun createSignInClient(): GoogleSignInClient {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(appContext.getString(R.string.default_web_client_id))
            .build()
        return GoogleSignIn.getClient(appContext, options)
    }

    /** Personal account: the streamer's own flag, or a last signed-in Play account while no streamer is set. */
    fun isPersonalSession(): Boolean {
        val streamer = components.sessionStore.get().streamerUser
        // A set streamer decides alone; the Play account is consulted only when no streamer
        // exists.
        if (streamer != null) return streamer.isPersonal
        // No streamer yet: fall back to the last Play account.
        return GoogleSignIn.getLastSignedInAccount(appContext) != null
    }

    /** A streamer is set and either Play sign-in or a saved OAuth state is available. */
    fun isLoggedIn(): Boolean =
        components.sessionStore.get().streamerUser != null &&
            (isPersonalSession() || prefs.prefs.getString("GOOGLE_AUTH_STATE", null) != null)

    /**
     * Personal sessions use silent Play sign-in; any exception there is logged and gives null.
     * Other sessions take the idToken from the refreshed saved state.
     */
    suspend fun fetchIdToken(): String? {
        if (isPersonalSession()) {
            return try {
                createSignInClient().silentSignIn().await()?.idToken
            } catch (e: Exception) {
                OrgLog.e(e.javaClass.simpleName)
                null
            }
        }
        return restoreSignIn()?.idToken
    }

    /** The YouTube channel ids of the signed-in streamer (its account id); none without one. */
    fun youtubeChannelIds(): List<String> = listOfNotNull(components.sessionStore.get().streamerUser?.id)

    /** A guest session exists and the token store holds a token; a failing read counts as none. */
    fun isServerSignedIn(): Boolean =
        components.sessionStore.get().guestUser != null &&
            runCatching { components.tokenRepository.get().store.currentToken() }
                .getOrNull() != null

    /**
     * True only with a bot user and a non-blank saved Twitch token; an empty or whitespace token
     * counts as missing.
     */
    fun hasTwitchToken(): Boolean =
        components.sessionStore.get().botUser != null &&
            !prefs.prefs.getString("KEY_TWITCH_ACCESS_TOKEN", null).isNullOrBlank()

    /** Personal accounts sign in silently on the IO dispatcher; others restore the saved OAuth state. */
    suspend fun resolveSignInCallbackPreserved(): Any? {
        // Tasks.await blocks its thread, so it runs on the IO dispatcher; its failures propagate
        // to the caller.
        if (isPersonalSession()) {
            return withContext(Dispatchers.IO) {
                Tasks.await(createSignInClient().silentSignIn())
            }
        }
        return restoreSignIn()
    }

}

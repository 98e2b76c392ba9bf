/*
 * Builds the Kick sign-in request and keeps the Kick user's state. state starts with the
 * repository's guest user, and loadAccount replaces it with whatever the repository returns,
 * including null. createKickLoginIntent returns null while PlatformConfig.isEnabled is false.
 * Otherwise it builds an AppAuth authorization-code request with PKCE (S256) and a random state
 * value. It returns the intent the authorization service creates for that request, which the
 * caller must launch.
 */
package app.accountlink

import android.content.Intent
import android.net.Uri
import app.account.KickRepository
import app.encoding.UrlSafeBase64
import app.kick.PlatformConfig
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.model.UserModel
import kick.KickUserState
import kotlinx.coroutines.flow.MutableStateFlow
import com.dalnetix.lily.live.Application
import net.openid.appauth.AuthorizationRequest
import java.security.MessageDigest
import java.security.SecureRandom

class KickLoginViewModel(
    application: Application,
    val kickRepository: KickRepository,
) : AppViewModel(application) {

    val state = MutableStateFlow(KickUserState(kickRepository.holder.guestUser))

    /** Loads the signed-in Kick user (again when [refresh]) and publishes it on [state]. */
    suspend fun loadAccount(refresh: Boolean): UserModel? =
        kickRepository.loadAccount(refresh).also { state.value = KickUserState(it) }

    fun createKickLoginIntent(): Intent? {
        if (!PlatformConfig.isEnabled) return null

        val verifierBytes = ByteArray(64)
        SecureRandom().nextBytes(verifierBytes)
        // The challenge below is the SHA-256 of this verifier's UTF-8 bytes, encoded the same way,
        // as the S256 method requires.
        val codeVerifier = UrlSafeBase64.encode(verifierBytes)

        val authRequest = AuthorizationRequest.Builder(
            kickRepository.serviceConfig,
            "KICK_CLIENT_ID",
            "code",
            Uri.parse("https://auth.example/kick/callback"),
        )
            .setScopes(PlatformConfig.scopes)
            .setState(UrlSafeBase64.encode(ByteArray(24).also { SecureRandom().nextBytes(it) }))
            .setCodeVerifier(
                codeVerifier,
                UrlSafeBase64.encode(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray())),
                "S256"
            )
            .build()

        return kickRepository.authorizationService.getAuthorizationRequestIntent(authRequest)
    }

}

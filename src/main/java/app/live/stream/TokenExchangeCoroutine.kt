/*
 * Exchanges the authorization code carried by an AppAuth redirect intent for tokens and reports
 * through a producer scope. The response and any exception are read from the intent and combined
 * into an AuthState. TokenResponseCallback receives that state together with this scope and the
 * repository, so the token result is sent from that callback rather than from here.
 */
package app.live.stream

import android.content.Intent
import app.restream.LiveStreamRepository
import app.ui.TokenResponseCallback
import com.dalnetix.lily.live.model.DataResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

internal suspend fun ProducerScope<DataResult<Any?>>.tokenExchange(
    intent: Intent, tokenSession: LiveStreamRepository,
) {
    val authResponse = AuthorizationResponse.fromIntent(intent)
    val authException = AuthorizationException.fromIntent(intent)
    val authState = AuthState(authResponse, authException)
    // Without an authorization response there is no code to exchange. An error is sent, the
    // failure is recorded in Crashlytics, and the function returns without waiting on the channel.
    if (authResponse == null) {
        val tokenExchangeRequestNull = DataResult.Error("tokenExchangeRequest is null")
        trySend(tokenExchangeRequestNull)
        FirebaseCrashlytics.getInstance().recordException(Exception("tokenExchangeRequest is null"))
        return
    }
    val tokenExchangeRequest = authResponse.createTokenExchangeRequest()
    val authService = tokenSession.authorizationService
    val authConfig = tokenSession.authConfig
    authService.performTokenRequest(
        tokenExchangeRequest,
        authConfig,
        TokenResponseCallback(
            authState,
            this,
            tokenSession
        )
    )
    // Keeps the producer open until the channel closes, since performTokenRequest returns at once
    // and the callback sends its result later. On close, AdvertisingIdProvider runs with this
    // scope.
    awaitClose(AdvertisingIdProvider(this, 0))
}

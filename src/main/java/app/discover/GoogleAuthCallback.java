/*
 * Bridges an AppAuth fresh-token callback into a waiting coroutine. On success it saves the
 * AuthState as JSON under GOOGLE_AUTH_STATE and resumes the continuation with a GoogleTokens
 * holding the access and ID tokens. On an AuthorizationException it resumes the continuation with
 * null instead.
 */
package app.discover;

import app.streaming.SettingsStore;
import kotlinx.coroutines.CancellableContinuation;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;

/**
 * Callback adapter that completes the Google auth flow.
 */
public final class GoogleAuthCallback implements AuthState.AuthStateAction {
    public final GoogleAuthManager authHolder;
    public final AuthState stateProvider;
    public final CancellableContinuation continuation;

    public GoogleAuthCallback(GoogleAuthManager authHolder, AuthState stateProvider, CancellableContinuation continuation) {
        this.authHolder = authHolder;
        this.stateProvider = stateProvider;
        this.continuation = continuation;
    }

    @Override
    public final void execute(String accessToken, String idToken, AuthorizationException data) {
        if (data != null) {
            Object[] objArr = new Object[0];
            o00.f_2.D(objArr);
        }
        if (data == null) {
            SettingsStore settings = this.authHolder.getPrefs();
            String state = this.stateProvider.jsonSerializeString();
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background. The state is stored before the continuation resumes.
            settings.getPrefs().edit().putString("GOOGLE_AUTH_STATE", state).apply();
        }
        CancellableContinuation continuation = this.continuation;
        // Resumes only a continuation that is still active, so a waiter that was cancelled or has
        // already completed is not resumed again.
        if (continuation.isActive()) {
            continuation.resumeWith(data == null ? new GoogleTokens(accessToken, idToken) : null);
        }
    }
}

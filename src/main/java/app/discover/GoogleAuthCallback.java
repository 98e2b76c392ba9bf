package app.discover;

import kotlin.Result$Companion;

import app.streaming.SettingsStore;

/**
 * Callback adapter that completes the Google auth flow.
 */
public final class GoogleAuthCallback implements f70.b_2 {
    /**
     * Bridges a callback to a suspended caller; resumes the continuation at most once while it is
     * active.
     */
    public final GoogleAuthManager authHolder;
    public final f70.c_2 stateProvider;
    public final i60.m_2 continuation;

    public GoogleAuthCallback(GoogleAuthManager authHolder, f70.c_2 stateProvider, i60.m_2 continuation) {
        this.authHolder = authHolder;
        this.stateProvider = stateProvider;
        this.continuation = continuation;
    }

    /**
     * A non-null data argument means failure: it is logged, no state is saved, and the caller
     * resumes with null.
     */
    @Override
    public final void a(String accessToken, String idToken, f70.g_2 data) {
        if (data != null) {
            o00.f_2 logger = o80.a.a;
            Object[] objArr = new Object[0];
            logger.getClass();
            o00.f_2.D(objArr);
        }
        // The auth state is stored only on success, under GOOGLE_AUTH_STATE.
        if (data == null) {
            SettingsStore settings = this.authHolder.prefs;
            String state = this.stateProvider.c();
            androidx.datastore.preferences.protobuf.r0_2.v(settings.prefs, "GOOGLE_AUTH_STATE", state);
        }
        i60.m_2 continuation = this.continuation;
        // Skips resuming if the caller was cancelled or already resumed, since resuming twice is
        // an error.
        if (continuation.isActive()) {
            Result$Companion companion = m50.q_2.c;
            continuation.resumeWith(data == null ? new GoogleTokens(accessToken, idToken) : null);
        }
    }
}

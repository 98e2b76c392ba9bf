// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central): users
// kept in this process, anonymous sign-in and provider linking, enough for the discover feed to run.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}

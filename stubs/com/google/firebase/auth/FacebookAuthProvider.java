// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central): users
// kept in this process, anonymous sign-in and provider linking, enough for the discover feed to run.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}

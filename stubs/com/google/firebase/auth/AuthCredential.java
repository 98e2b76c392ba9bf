// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central): users
// kept in this process, anonymous sign-in and provider linking, enough for the discover feed to run.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String key() {
        return provider + ":" + token;
    }
}

// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central): users
// kept in this process, anonymous sign-in and provider linking, enough for the discover feed to run.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    private final AuthCredential updatedCredential;

    FirebaseAuthUserCollisionException(AuthCredential updatedCredential) {
        super("This credential is already associated with a different user account.");
        this.updatedCredential = updatedCredential;
    }

    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}

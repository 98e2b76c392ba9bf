// Stand-in for Cloud Firestore's credentials provider (com.google.firebase:firebase-firestore, not served on Maven
// Central): d counts token changes; getToken answers the signed-in user's token, none while no one is signed in.
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseAuthCredentialsProvider {
    public int d;

    public synchronized Task<Object> getToken() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? Tasks.forResult(null) : (Task) user.getIdToken(false);
    }
}

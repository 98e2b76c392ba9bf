// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central): users
// kept in this process, anonymous sign-in and provider linking, enough for the discover feed to run.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final List<UserInfo> providerData = new ArrayList<>();

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    void addProvider(AuthCredential credential) {
        auth.usersByCredential.put(credential.key(), this);
        providerData.add(new UserInfo(credential.getProvider()));
    }

    /** Links the credential, unless another user already holds it. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        synchronized (auth) {
            FirebaseUser holder = auth.usersByCredential.get(credential.key());
            if (holder != null && holder != this) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(credential));
            }
            addProvider(credential);
            return Tasks.forResult(new AuthResult(this));
        }
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(uid + "." + System.currentTimeMillis()));
    }

    public Task<Void> delete() {
        synchronized (auth) {
            auth.usersByCredential.values().removeIf(u -> u == this);
            if (auth.getCurrentUser() == this) {
                auth.setCurrentUser(null);
            }
        }
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here). No server is
// reached: nothing is ever fetched, so every key answers its static value and callers fall back to their defaults.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The value of a key that nothing has set: empty, zero, false, from the static source. */
    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue() {
            @Override public long asLong() { return 0L; }
            @Override public boolean asBoolean() { return false; }
            @Override public String asString() { return ""; }
            @Override public int getSource() { return VALUE_SOURCE_STATIC; }
        };
    }
}

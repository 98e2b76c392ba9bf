// Stand-in for Firebase Remote Config's value type (see FirebaseRemoteConfig): the members the app reads.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    long asLong();

    boolean asBoolean();

    String asString();

    int getSource();
}

// Stand-in for Google Play services' One Tap sign-in client (play-services-auth is not served on Maven
// Central; a sign-in service that can't be had). The YouTube repository only holds one.
package com.google.android.gms.auth.api.identity;

public interface SignInClient {
}

// Stand-in for Google Play services' One Tap sign-in request (play-services-auth is not served on Maven
// Central; a sign-in service that can't be had). The YouTube repository only takes one.
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {
}

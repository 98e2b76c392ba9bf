/*
 * Pairs an access token with an ID token; either may be null.
 */
package app.discover

data class GoogleTokens(val accessToken: String?, val idToken: String?)

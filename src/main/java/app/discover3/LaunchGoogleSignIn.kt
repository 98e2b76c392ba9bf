/*
 * Event carrying the Google sign-in intent that the view model emits.
 */
package app.discover3

import android.content.Intent

data class LaunchGoogleSignIn(val intent: Intent) : Callback

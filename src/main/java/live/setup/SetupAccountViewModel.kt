package live.setup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent2
import provider.ComponentProvider2

/**
 * The YouTube account the setup sheet checks: the signed-in YouTube user of the app's accounts.
 * It takes the [SavedStateHandle] so that the saved-state factory builds it with the Application
 * of the screen that asks for it.
 */
class SetupAccountViewModel(application: Application, @Suppress("UNUSED_PARAMETER") state: SavedStateHandle) :
    AndroidViewModel(application) {
    private val users = (ComponentProvider2.get(application) as AppComponent2).sessionStore.get()

    /** The signed-in YouTube account's e-mail, or null when no YouTube account is signed in. */
    fun accountId(): String? = users.streamerUser?.email?.takeIf { it.isNotBlank() }
}

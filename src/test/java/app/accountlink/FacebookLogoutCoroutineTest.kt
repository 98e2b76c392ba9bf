package app.accountlink

import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent2
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ComponentProvider2

@RunWith(RobolectricTestRunner::class)
class FacebookLogoutCoroutineTest {

    /** Facebook's sign-out drops the saved Facebook user and its stored id, then tells the account observers. */
    @Test
    fun logoutDropsTheSavedUserAndTellsTheObservers() {
        val app = RuntimeEnvironment.getApplication()
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val model = AccountLinkViewModel(app, SavedStateHandle())
        model.facebookRepository.setFacebookUser(UserModel("FACEBOOK_SERVER", "My Page", IS_PERSONAL = false, CLIENT_ID = "42"))

        runBlocking {
            val told = async(start = CoroutineStart.UNDISPATCHED) { model.refreshEvent.first() }
            FacebookLogoutCoroutine.run(model)
            FacebookLogoutCoroutine.notifyChanged(model)
            told.await()
        }
        assertNull(model.facebookRepository.saveAccountManager.moderatorUser)
        val prefs = (ComponentProvider2.get(app) as AppComponent2).sharedPrefsStore.get().prefs
        assertNull(prefs.getString("FACEBOOK_USER_ID", null))
    }
}

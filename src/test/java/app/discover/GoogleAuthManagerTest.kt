package app.discover

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleAuthManagerTest {

    private val app = RuntimeEnvironment.getApplication() as Application

    @Test
    fun noSavedOrUnreadableSessionRestoresNothingAndServerSignInNeedsAGuestWithAKickToken() = runBlocking {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val auth = GoogleAuthManager(app)
        assertNull(auth.restoreSignIn())
        prefs.edit().putString("GOOGLE_AUTH_STATE", "not json").commit()
        assertNull(auth.restoreSignIn())
        assertFalse(auth.isLoggedIn())

        assertFalse(auth.isServerSignedIn())
        auth.components.sessionStore.get().guestUser = UserModel()
        assertFalse(auth.isServerSignedIn())
        prefs.edit().putString("KEY_KICK_ACCESS_TOKEN", "token").commit()
        assertTrue(auth.isServerSignedIn())
    }
}

package app.consent

import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The consent role (kind 10; the ad SDK builds it, no program file does): the consent strings a consent platform
 * saved in the default preferences are copied in, and read back.
 */
@RunWith(RobolectricTestRunner::class)
class UserConsentStoreTest {
    @Test
    fun consentStringsSavedByTheConsentPlatformAreCopiedInAndReadBack() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_TCString", "TCF1").putString("IABUSPrivacy_String", "1YY-").commit()

        val store = UserConsentStore(app, 10)

        assertEquals("TCF1", store.getConsentString())
        // The US privacy string's third character is the opt-out answer.
        assertTrue(store.isCcpaOptedIn())
        store.setCcpaConsent("1YN-")
        assertFalse(store.isCcpaOptedIn())
        // Without its own GDPR value the store falls back to the platform's TCF string.
        store.clearGdprConsent()
        assertEquals("TCF1", store.getConsentString())
    }
}

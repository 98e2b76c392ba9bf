package app.di

import android.content.ContextWrapper
import android.content.pm.PackageInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YoutubeUtilsTest {

    @Test
    fun facebookCountsAsInstalledWhenAnyOfItsAppsIs() {
        val app = RuntimeEnvironment.getApplication()
        val context = ContextWrapper(app)
        assertFalse(YoutubeUtils.isFacebookInstalled(context))

        // The lite app, late in the list, is enough.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.lite" })
        assertTrue(YoutubeUtils.isFacebookInstalled(context))
    }
}

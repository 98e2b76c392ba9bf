package com.dalnetix.lily.live

import android.content.ContextWrapper
import androidx.preference.PreferenceManager
import app.di.AppComponent2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ComponentProvider2

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun startsAndServesOneComponentToEveryContext() {
        // The manifest's Application is the one that starts.
        val app = RuntimeEnvironment.getApplication() as Application
        val component = ComponentProvider2.get(app) as AppComponent2
        // A screen's context reaches the same singleton component.
        assertSame(component, ComponentProvider2.get(ContextWrapper(app)))
        assertSame(app, component.application.get())
        // The component's preferences are the app's default ones.
        component.getSharedPreferences().edit().putString("KEY_RESOLUTION", "1080p").commit()
        assertEquals("1080p", PreferenceManager.getDefaultSharedPreferences(app).getString("KEY_RESOLUTION", null))
        // The start-up's billing manager is the component's one; with no store to reach, nothing is bought.
        assertSame(component.mainRepository.get(), app.billingClientWrapper.get())
        assertEquals(false, component.mainRepository.get().purchasesState.value)
    }
}

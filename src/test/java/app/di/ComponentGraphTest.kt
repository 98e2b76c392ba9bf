package app.di

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.ui.home.HomeActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Hilt's runtime reaches the app's hand-written components: activity, then fragment. */
@RunWith(RobolectricTestRunner::class)
class ComponentGraphTest {
    class PlainViewModel : ViewModel()

    @Test
    fun homeScreenAndItsFragmentsGetTheirComponentsFromTheApplicationsOne() {
        val app = RuntimeEnvironment.getApplication() as Application
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val activityComponent = home.generatedComponent() as ApplicationComponent
        assertSame(app.component, activityComponent.component)
        assertSame(app.component.sharedPrefsStore.get(), home.sharedPreferencesImp)
        // A view model without bindings comes from the default factory behind Hilt's.
        ViewModelProvider(home)[PlainViewModel::class.java]

        val fragment = Fragment()
        home.supportFragmentManager.beginTransaction().add(fragment, "probe").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val fragmentComponent = FragmentComponentManager(fragment).generatedComponent() as FeatureComponent
        assertSame(app.component, fragmentComponent.appComponent)
        assertSame(activityComponent, fragmentComponent.module)

        // A new activity gets a component of its own.
        val other = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNotSame(activityComponent, other.generatedComponent())
        assertTrue(other.generatedComponent() is ApplicationComponent)
    }
}

package app.di

import android.app.Service
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.ui.home.HomeActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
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

    class ProbeService : Service() {
        override fun onBind(intent: Intent?) = null
    }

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

    @Test
    fun aServiceGetsTheSessionComponentThatBuildsTheYouTubeSignIn() {
        val app = RuntimeEnvironment.getApplication() as Application
        val service = Robolectric.buildService(ProbeService::class.java).create().get()
        val component = ServiceComponentManager(service).generatedComponent() as SessionComponent
        assertSame(app.component, component.appComponent)
        val repository = component.newSession()
        assertSame(app.component.sessionStore.get(), repository.saveAccountManager)
        assertSame(app.component.adSession.get(), repository.authorizationService)
    }

    /** Each key of the activity's view-model factory names the view model that ServiceProvider2 builds for it (most take repositories that the default factory can't supply). */
    @Test
    fun theViewModelFactoryBuildsEachKeyedViewModel() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val provider = ViewModelProvider(home)
        for (name in listOf(
            "app.accountlink.AccountObserverViewModel", "app.ui.base.AppViewModel", "app.accountlink.OverlayViewModel",
            "app.render.PlayerViewModel", "app.async.LiveFeedViewModel", "app.accountlink.FacebookViewModel",
            "app.accountlink.LiveAccountViewModel", "app.accountlink.KickLoginViewModel", "app.accountlink.ChannelViewModel",
            "app.accountlink.FileViewModel", "app.accountlink.RtmpViewModel", "app.accountlink.RestreamViewModel",
            "app.accountlink.AccountSyncViewModel", "app.twitch.clip.TwitchPlayViewModel", "app.accountlink.VodsViewModel",
            "app.accountlink.ChatRepository", "viewmodels.BillingViewModel", "viewmodels.StreamTargetsViewModel",
            "app.accountlink.YouTubeViewModel",
        )) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<ViewModel>
            assertTrue(name, type.isInstance(provider[type]))
        }
    }
}

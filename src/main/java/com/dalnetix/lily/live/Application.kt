package com.dalnetix.lily.live

import app.ads4.AppodealLifecycleCallbacks
import app.di.AppComponent2
import app.di.StartupTask
import app.streaming.SettingsStore
import androidx.work.Configuration
import appstate.AppStateStore
import dagger.Lazy
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.Executors

/**
 * The app's Application. It builds the singleton component once, at start, and holds the services
 * that the start-up work (app.di.StartupTask) reads.
 */
open class Application : android.app.Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    /**
     * The ads manager: the process lifecycle observer (app.streaming.ProcessLifecycleObserver), which the screens
     * also ask for and drop; the start-up work asks for it once so that it follows the process from the start.
     */
    lateinit var loadAdsManager: Lazy<Any>

    /** The billing manager; the start-up work asks for it once so billing connects early. */
    lateinit var billingClientWrapper: Lazy<Any>

    /** The app's settings store. */
    lateinit var sharedPreferencesImp: Lazy<Any>

    /** The singleton component that every screen reaches through ComponentProvider2. */
    val component: AppComponent2 by lazy { AppComponent2(this) }

    override fun onCreate() {
        super.onCreate()
        app.live.stream.GoogleEndpoints.context = this
        // The Twitch and Kick addresses and the Twitch client id are settings read from the app's preferences.
        PlatformServers.init(this)
        component.injectApplication(this)
        // The Restream client is the user's own app ("Settings" of the README).
        Givens.restreamClientId = getString(R.string.restream_client_id)
        Givens.restreamClientSecret = getString(R.string.restream_client_secret)
        // Screens other than the splash set the ad SDK up, unless the user bought the removal of ads
        // (the splash's own set-up asks the same).
        registerActivityLifecycleCallbacks(AppodealLifecycleCallbacks { (sharedPreferencesImp.get() as SettingsStore).isRemoveAds })
        // The live services follow how many of the app's screens are started (appstate.AppStateStore).
        registerActivityLifecycleCallbacks(AppStateStore)
        // The start-up work: the networking (3) at once, so that no request goes out before its client is set,
        // and the ads manager (1), which registers with the process lifecycle, a thing only the main thread may do;
        // the rest off the main thread, one job after another: services, billing and the analytics user
        // properties (0), TLS (2).
        StartupTask(this, 3).run()
        StartupTask(this, 1).run()
        val startup = Executors.newSingleThreadExecutor()
        for (taskId in intArrayOf(0, 2)) {
            startup.execute(StartupTask(this, taskId))
        }
        startup.shutdown()
    }

    /** WorkManager starts on demand with its default set-up (the reminders' scheduler asks for it from the splash on). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /** Hilt's runtime reaches the singleton component through the Application. */
    override fun generatedComponent(): Any = component.hiltEntryPoints
}

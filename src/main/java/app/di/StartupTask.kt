/*
 * Runs one of four startup jobs on whatever thread executes it, chosen by taskId: 0 initializes
 * services and reports user properties, 1 calls get() on the ads manager, 2 installs the Play
 * services security provider and sets up a TLS 1.2 context, and any other value sets up
 * networking. The networking job builds an OkHttpClient with a disk cache and hands it to
 * HttpRequestExecutor. It then initializes RequestTracker, creates the shared BitmapCache once and
 * registers a Jackson converter on ErrorReporter. The service and ads jobs record every Throwable
 * to Crashlytics instead of letting it escape. The TLS job only prints the four checked exceptions
 * it catches.
 */
package app.di

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.json.JacksonConverter
import app.net.EventExecutor
import app.net.UserPropsUpdater
import app.network.okhttp.BitmapCache
import app.network.okhttp.HttpRequestExecutor
import app.network.okhttp.RequestTracker
import app.startup.StartupInitializer
import app.streaming.SettingsStore
import app.util8.ErrorReporter
import com.dalnetix.lily.live.Application
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.LinkedHashMap
import javax.net.ssl.SSLContext
import okhttp3.Cache
import okhttp3.OkHttpClient

class StartupTask(
    val application: Application,
    val taskId: Int
) : Runnable {

    override fun run() {
        // Only 0, 1 and 2 have their own branch, so 3, 99 or -1 all run initNetworking.
        when (taskId) {
            0 -> initServices(application)
            1 -> initAds(application)
            2 -> fixTls(application)
            else -> initNetworking(application)
        }
    }

    private fun initNetworking(app: Application) {
        com.facebook.appevents.j_2.c

        com.appodeal.ads.utils.reflection.a.h(app, null)

        val networkClient = OkHttpClient().newBuilder()
        var okHttpClient = networkClient.build()

        // With FAIL_ON_UNKNOWN_PROPERTIES off, JSON carrying fields the target class lacks still
        // deserializes and the extra fields are ignored.
        val objectMapper = ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        val context = app.applicationContext

        // A client built from a default OkHttpClient builder has no cache, so this branch runs and
        // adds a "cache_an" directory under the app cache dir, capped at 10 * 1024 * 1024 =
        // 10,485,760 bytes.
        if (okHttpClient.cache == null) {
            val b = okHttpClient.newBuilder()
            val cacheDir = File(context.applicationContext.cacheDir, "cache_an")
            b.cache(Cache(cacheDir, 10L * 1024 * 1024))
            okHttpClient = b.build()
        }

        // The assignment comes after the cache step so the executor receives the client that has
        // the cache.
        HttpRequestExecutor.client = okHttpClient
        RequestTracker.initialize()
        // Creates the shared bitmap cache once.
        if (BitmapCache.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized(BitmapCache::class.java) {
                if (BitmapCache.instance == null) {
                    // Nothing in initNetworking catches this exception, so it escapes run().
                    if (BitmapCache.maxSize <= 0) {
                        throw IllegalArgumentException("maxSize <= 0")
                    }
                    LinkedHashMap<Any, Any>(0, 0.75f, true)
                    val bitmapCache = BitmapCache()
                    HashMap<Any, Any>()
                    HashMap<Any, Any>()
                    Handler(Looper.getMainLooper())
                    BitmapFactory.Options()
                    BitmapCache.instance = bitmapCache
                }
            }
        }
        ErrorReporter.gsonFactory = JacksonConverter(objectMapper)
    }

    private fun initAds(app: Application) {
        try {
            app.loadAdsManager.get()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun initServices(app: Application) {
        try {
            StartupInitializer.init(app)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // This is a separate try block, so a failure in StartupInitializer.init does not skip
        // billing setup or the user properties update.
        try {
            app.billingClientWrapper.get()
            val settingsStore = app.sharedPreferencesImp.get()
            // If the stored object is not a SettingsStore, the cast throws ClassCastException and
            // the catch below records it.
            val ownSettingsStore = settingsStore as SettingsStore

            // When the prefs have no KEY_LAST_LIVE_STREAM_DATE entry, the date passed on is 0.
            EventExecutor.executeSafely(
                UserPropsUpdater(
                    app,
                    ownSettingsStore.isRemoveAds,
                    ownSettingsStore.prefs.getLong("KEY_LAST_LIVE_STREAM_DATE", 0L)
                )
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun fixTls(app: Application) {
        try {
            // Failures from Play services land in the first two catch blocks, which only print the
            // stack trace and continue startup.
            ProviderInstaller.installIfNeeded(app.applicationContext)
            val sslContext: SSLContext
            sslContext = SSLContext.getInstance("TLSv1.2")
            // Passing null for the key managers, trust managers and random source makes the
            // context use the platform defaults.
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

}

package app.startup

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * The start-up's first service step (app.di.StartupTask kind 0): the default Firebase app, which the
 * analytics and crash reports of the next steps go through.
 */
object StartupInitializer {
    @JvmStatic
    fun init(app: Application) {
        FirebaseApp.initializeApp(app)
    }
}

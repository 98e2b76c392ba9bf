package intents

import android.content.Context
import android.content.Intent
import com.dalnetix.lily.live.ui.home.HomeActivity

/** Intents of the app's main screens. */
object NavigationIntents {
    /** The home screen (the camera live's way back home). */
    @JvmStatic
    fun homeIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
}

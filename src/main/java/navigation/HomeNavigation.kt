package navigation

import android.content.Context
import android.content.Intent
import com.dalnetix.lily.live.ui.home.HomeActivity

/** The way back to the app's home screen from outside it (a service, the end of a live). */
object HomeNavigation {
    @JvmStatic
    fun createIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
}

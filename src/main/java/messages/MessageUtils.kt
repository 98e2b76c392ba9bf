package messages

import android.content.Context
import android.widget.Toast

/**
 * The older screens' messages (app.live.callbacks.MultiStreamDataHandler; the screen live's avatar window,
 * services.AvatarLoadCallback): an info or an error, as a toast.
 */
object MessageUtils {
    @JvmStatic
    fun showInfo(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showError(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** The info under the avatar window's name (its "No Avatar"). */
    @JvmStatic
    fun showMessage(context: Context, message: String?) = showInfo(context, message)
}

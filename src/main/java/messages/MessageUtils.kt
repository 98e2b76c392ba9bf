package messages

import android.content.Context
import android.widget.Toast

/** The older multistream screen's messages (app.live.callbacks.MultiStreamDataHandler): an info or an error, as a toast. */
object MessageUtils {
    @JvmStatic
    fun showInfo(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showError(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

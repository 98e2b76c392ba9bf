package app.garvavex

import android.view.View
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import auth.AuthServiceConfiguration
import java.io.File

class CoverClickListener(
    val holder: AuthServiceConfiguration,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> holder.handleClick()
            1 -> holder.handleClick()
            else -> {
                // Only valid when the holder's context is the setup activity; the cast throws
                // otherwise.
                val ctx = holder.context as GarvaVexSetupActivity

                val old = (holder.pathProvider as () -> String?).invoke()
                old?.let {
                    val f = File(it)
                    // Only files directly in the app's own game_live_cover folder are deleted; a
                    // cover chosen from elsewhere is kept on disk.
                    if (f.parentFile?.absolutePath == File(ctx.filesDir, "game_live_cover").absolutePath) {
                        f.delete()
                    }
                }

                (holder.onPathChanged as (String?) -> Unit).invoke(null)
                holder.close()
            }
        }
    }
}

/*
 * Handles a tap on a cover button: types 0 and 1 open the picker, and any other type clears the
 * cover and refreshes the holder.
 */
package app.garvavex

import android.view.View
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import covers.CoverPicker
import java.io.File

class CoverClickListener(
    val holder: CoverPicker,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> holder.pickCover()
            1 -> holder.pickCover()
            else -> {
                val ctx: GarvaVexSetupActivity = holder.activity

                val old = holder.coverPathProvider.invoke()
                old?.let {
                    val f = File(it)
                    // Only a file directly inside the app's game_live_cover folder is deleted; a
                    // cover stored elsewhere is just unlinked, and a failed delete is ignored.
                    if (f.parentFile?.absolutePath == File(ctx.filesDir, "game_live_cover").absolutePath) {
                        f.delete()
                    }
                }

                holder.onCoverChanged.invoke(null)
                holder.refresh()
            }
        }
    }
}

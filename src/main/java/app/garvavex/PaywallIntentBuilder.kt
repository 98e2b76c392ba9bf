package app.garvavex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.core.AppContext
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import databinding.ActivityGameLiveSetupBinding
import java.io.File

/**
 * Builds the paywall [Intent] for a locked scene or frame. A given preview
 * bitmap is written to the cache dir as JPEG q88 and passed by path with a
 * title; when writing fails the plain intent goes out.
 */
class PaywallIntentBuilder(
    val context: Context,
    val binding: ActivityGameLiveSetupBinding,
) {
    fun buildPaywallIntent(locked: Locked, scene: Bitmap?): Intent {
        val pitch = Intent(context, VipComposeActivity::class.java)
        // With neither a scene nor a frame name there is no title to show, so the plain intent
        // goes out.
        val label = locked.scene ?: locked.frame ?: return pitch
        val bmp = scene ?: return pitch
        val path = runCatching {
            // A fixed file name means each call overwrites the previous preview instead of piling
            // up files.
            val out = File(context.cacheDir, "paywall_hero.jpg")
            out.outputStream().use { fs ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 88, fs)
            }
            out
        }.onFailure {
            AppContext.apiBridge.logWarningToAll()
        }.getOrNull() ?: return pitch
        return pitch.putExtra("vip_hero_path", path.absolutePath)
            .putExtra(
                "vip_hero_title",
                context.getString(R.string.game_live_pro_paywall_title, label),
            )
    }

}

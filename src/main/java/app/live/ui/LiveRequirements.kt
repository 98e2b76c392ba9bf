package app.live.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dalnetix.lily.live.R

/**
 * The go-live tab's checks before a live starts (the start request of
 * app.garvavex.LiveServiceLauncher has other arguments): with
 * [checkPermissions], a live needs the camera and microphone access the start screens ask for
 * (the launcher sends a user without them to the permission screen); without them the user is
 * told so and nothing starts.
 */
object LiveRequirements {
    private val REQUIRED = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @JvmStatic
    fun checkRequirements(context: Context, platform: String, gameMode: Boolean, checkPermissions: Boolean): Boolean {
        if (!checkPermissions) return true
        val missing = REQUIRED.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (!missing) return true
        Toast.makeText(context, R.string.live_permissions_needed, Toast.LENGTH_SHORT).show()
        return false
    }
}

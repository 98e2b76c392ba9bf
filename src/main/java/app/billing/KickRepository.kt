package app.billing

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.drawing.FrameKind
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * The camera live frame panel's VIP gate: [launcher] opens the purchase page for the Pro frame [kind] the user
 * tapped; when the page returns with the user Pro, [onUnlocked] gets that frame, else [onPremiumChanged] runs.
 */
class KickRepository(
    val activity: CameraLiveActivity,
    val isPremium: () -> Boolean,
    val onUnlocked: (FrameKind?) -> Unit,
    val onPremiumChanged: () -> Unit,
) {
    var kind: FrameKind? = null

    val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val asked = kind
            kind = null
            if (isPremium()) onUnlocked(asked) else onPremiumChanged()
        }
}

// Stand-in for the Facebook login SDK's launcher holder (under a short name): the activity result launcher of one
// login, set once it is registered.
package holders

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class LauncherHolder(val kind: Int, val flag: Boolean) {
    var launcher: ActivityResultLauncher<Intent>? = null
}

// Stand-in for AppCompat's AppCompatCallback under a short name: the activity told when a support action mode ends.
package appcompat

import androidx.appcompat.view.ActionMode

interface CompatCallback {
    fun onSupportActionModeFinished(mode: ActionMode?)
}

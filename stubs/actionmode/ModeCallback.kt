// Stand-in for AppCompat's action mode callback under a short name (ActionMode.Callback, its methods renamed by R8):
// what an action mode asks of the screen that started it.
package actionmode

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode

interface ModeCallback {
    fun onCreate(mode: ActionMode, menu: Menu): Boolean

    fun onPrepare(mode: ActionMode, menu: Menu): Boolean

    fun onItemClicked(mode: ActionMode, item: MenuItem): Boolean

    fun onDestroy(mode: ActionMode)
}

package app.garvavex

import android.app.Activity
import android.view.View
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity

/** The layout editor's buttons: kind 0 saves the overrides for the kit and orientation and closes, 1 cancels. */
class LayoutEditorClickHandler(val activity: GameLayoutEditorActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            val prefs = activity.settingsLazy.value as LayoutPrefs
            prefs.prefs.edit()
                .putString(LayoutPrefs.key(activity.currentLayoutId(), activity.isLandscape()), LayoutOverrides.encode(activity.overrides))
                .apply()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            // Cancel leaves as back does: at once when nothing changed, else after the discard prompt.
            EditorCallback(activity, 0).invoke(null)
        }
    }
}

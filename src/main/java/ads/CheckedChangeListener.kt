package ads

import android.widget.CompoundButton
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import shortsedit.ZoomToggle
import effects.VolumeFade

/**
 * kind 0 (the zoom switch) writes a ZoomToggle update and any other value (the progress-bar switch)
 * a VolumeFade update, both through updateProject with 300.
 */
class CheckedChangeListener(
    private val activity: ShortsEditorActivity,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (kind) {
      0 -> {
        // Skipped while the activity is filling its own widgets, so programmatic check changes do
        // not write back into the project.
        if (!activity.updatingUi) {
          activity.updateProject(
              300,
              ZoomToggle(isChecked, activity),
          )
        }
      }
      else -> {
        if (!activity.updatingUi) {
          activity.updateProject(300, VolumeFade(isChecked, 1))
        }
      }
    }
  }
}

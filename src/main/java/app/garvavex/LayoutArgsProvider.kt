package app.garvavex

import android.util.Size
import android.widget.LinearLayout
import android.widget.ScrollView
import app.blur2.FillMode
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity

/**
 * The layout editor's lazy values and view suppliers, by [kind]: 0 the kit id, 1 the orientation,
 * 2 the frame, 3 the fill (all from the set-up screen's intent), 4 the snapshot renderer, 5 the
 * saved layouts, 6 the component panel, 7 the frame size, 8 the components with their overrides.
 */
class LayoutArgsProvider(val activity: GameLayoutEditorActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val intent = activity.intent
        return when (kind) {
            0 -> intent.getStringExtra("game_layout_kit").orEmpty()
            1 -> intent.getBooleanExtra("game_layout_landscape", true)
            2 -> FrameCatalog.findFrame(intent.getStringExtra("game_layout_frame"))
            3 -> FillMode.fromValue(intent.getStringExtra("game_layout_fill").orEmpty()) ?: FillMode.DEFAULT
            4 -> GameSnapshotRenderer(
                activity,
                intent.getStringExtra("game_layout_account").orEmpty(),
                intent.getStringExtra("game_layout_platform").orEmpty(),
            )
            5 -> LayoutPrefs(activity)
            6 -> {
                val list = LinearLayout(activity)
                list.orientation = LinearLayout.VERTICAL
                val scroll = ScrollView(activity)
                scroll.addView(list)
                activity.binding.panelContainer.addView(scroll)
                LayoutEditorPanel(list, EditorCallback(activity, 1), OverrideChangeHandler(activity, 1))
            }
            7 -> if (activity.isLandscape()) Size(1280, 720) else Size(720, 1280)
            else -> activity.buildItems()
        }
    }
}

package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R

/**
 * The views of sheet_game_live_meta, the game live set-up's meta sheet (app.garvavex.MetaSheetController):
 * the Twitch/Kick category search and the YouTube tags editor.
 */
class SheetGarvaVexMetaBinding(
    val rootView: LinearLayout,
    val twitchMeta: CategorySearchBinding,
    val youtubeMeta: YtTagsEditorBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SheetGarvaVexMetaBinding {
            val root = inflater.inflate(R.layout.sheet_game_live_meta, null, false) as LinearLayout
            return SheetGarvaVexMetaBinding(
                root,
                CategorySearchBinding.bind(root.findViewById<View>(R.id.twitchMeta)!!),
                YtTagsEditorBinding.bind(root.findViewById<View>(R.id.youtubeMeta)),
            )
        }
    }
}

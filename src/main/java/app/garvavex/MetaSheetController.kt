package app.garvavex

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.SheetGarvaVexMetaBinding
import app.binding.SummaryBinding
import app.kick.KickCategoryPicker
import com.dalnetix.lily.live.services.TwitchCategorySelector
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The metadata bottom sheet of the game live screen, holding the Twitch and
 * YouTube meta editors. The dialog is built on first [show] and reused after.
 */
class MetaSheetController(
    val activity: AppCompatActivity,
    val card: LinearLayout,
    val summary: SummaryBinding,
    val platform: String,
    val twitch: () -> Any?,
    val kick: () -> Any?,
) {
    /**
     * Built on the first show and kept, so later shows reuse the same dialog and its listeners.
     */
    var sheet: BottomSheetDialog? = null
    var twitchSelector: TwitchCategorySelector? = null
    var kickSelector: KickCategoryPicker? = null
    var youtubeTags: YoutubeTagEditor? = null
    var metaPicked: Boolean = false

    /**
     * Inflated once with the controller; the same root view is moved into whichever dialog holds
     * it.
     */
    val binding: SheetGarvaVexMetaBinding =
        SheetGarvaVexMetaBinding.inflate(LayoutInflater.from(activity))

    /** Whether the platform is one of the servers that take stream metadata. */
    fun supportsMeta(): Boolean =
        platform == "TWITCH_SERVER" || platform == "KICK_SERVER" || platform == "YOUTUBE_SERVER"

    /** Opens the sheet expanded, with the category searches cleared. */
    fun show() {
        // The local keeps a non-null handle for the rest of the method once the dialog is built or
        // reused.
        var dialog = sheet
        if (dialog == null) {
            dialog = BottomSheetDialog(activity)
            val root = binding.root
            // The layout may still hang in an older dialog's container.
            (root.parent as? ViewGroup)?.removeView(root)
            dialog.setContentView(root)
            // With collapsing skipped, a drag down dismisses the sheet instead of parking it half
            // open.
            dialog.behavior.skipCollapsed = true
            (root.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
            dialog.setOnDismissListener(MetaSheetDismissListener(this))
            sheet = dialog
        }
        // Clearing both the text and the filter on every show means each opening starts from the
        // full category list.
        twitchSelector?.let {
            (it.selector.binding.edtCategorySearch as android.widget.EditText).setText("")
            it.selector.searchCategories("")
        }
        kickSelector?.let {
            (it.tagsController.binding.edtCategorySearch as android.widget.EditText).setText("")
            it.tagsController.searchCategories("")
        }
        // The state is set before show so the sheet opens fully expanded rather than at its peek
        // height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }
}

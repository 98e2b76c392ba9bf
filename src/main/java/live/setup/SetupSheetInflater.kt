/*
 * Builds a SheetYtSetupBinding for the YouTube setup sheet by hand. It inflates the layout
 * detached, optionally attaches it to the parent, then looks up each required child view by id and
 * casts it to its expected widget type. Lookups run in a fixed sequence, and the first absent view
 * ends it through invalidId with a NullPointerException naming that resource. The found views go
 * positionally into the binding constructor together with the root.
 */
package live.setup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.databinding.SheetYtSetupBinding

/**
 * Has the shape of a binding inflate function: it takes a layout inflater, an optional parent and
 * an attach flag, and returns the filled binding.
 */
class SetupSheetInflater : (LayoutInflater, ViewGroup?, Boolean) -> SheetYtSetupBinding {
    /**
     * Either returns a binding whose fields all hold non-null views or throws before constructing
     * it, so no partly filled binding escapes.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SheetYtSetupBinding {
        // Inflating with attach set to false makes the returned view the layout root itself rather
        // than the parent, which the root cast below relies on; the parent still supplies layout
        // params.
        val root = inflater.inflate(R.layout.sheet_yt_setup, parent, false)
        // Attaching manually keeps root pointing at the inflated view; if attachToParent is true
        // while parent is null, the non-null assertion throws before any lookup runs.
        if(attachToParent) parent!!.addView(root)

        // missingId holds the id currently being searched, so one value feeds both the lookup and
        // the error message; it is reassigned before each lookup.
        var missingId = R.id.accountCard
        // Each lookup can fail in two ways: a missing view reaches invalidId through the elvis
        // operator, while a present view of another type fails the cast with ClassCastException.
        ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.altBox
        val altBox: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.banner
        val banner: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.btnAltPlatforms
        val btnAltPlatforms: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.btnAltShort
        val btnAltShort: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.btnClose
        val btnClose: ImageView = ViewFinder.findChildViewById<View>(missingId, root) as ImageView? ?: invalidId(missingId, root)
        missingId = R.id.btnPrimary
        val btnPrimary: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.btnWrongReopen
        val btnWrongReopen: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.btnWrongSwitch
        val btnWrongSwitch: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.checkResult
        val checkResult: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.scroll
        // scroll must be a NestedScrollView; a plain ScrollView with this id would fail the cast.
        val scroll: NestedScrollView = ViewFinder.findChildViewById<View>(missingId, root) as NestedScrollView? ?: invalidId(missingId, root)
        missingId = R.id.steps
        val steps: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.studioBox
        val studioBox: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        missingId = R.id.tvAccountEmail
        val tvAccountEmail: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvAccountName
        val tvAccountName: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvAvatar
        val tvAvatar: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvBannerBody
        val tvBannerBody: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvBannerIcon
        val tvBannerIcon: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvBannerTitle
        val tvBannerTitle: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvCheckResult
        val tvCheckResult: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvHelp
        val tvHelp: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.tvNote
        val tvNote: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        ViewFinder.findChildViewById<View>(R.id.tvSub, root) as TextView? ?: invalidId(R.id.tvSub, root)
        ViewFinder.findChildViewById<View>(R.id.tvTitle, root) as TextView? ?: invalidId(R.id.tvTitle, root)
        missingId = R.id.tvWrongTitle
        val tvWrongTitle: TextView = ViewFinder.findChildViewById<View>(missingId, root) as TextView? ?: invalidId(missingId, root)
        missingId = R.id.videoBox
        val videoBox: FrameLayout = ViewFinder.findChildViewById<View>(missingId, root) as FrameLayout? ?: invalidId(missingId, root)
        missingId = R.id.wrongBox
        val wrongBox: LinearLayout = ViewFinder.findChildViewById<View>(missingId, root) as LinearLayout? ?: invalidId(missingId, root)
        // The constructor arguments are positional, so adding or reordering a view means following
        // the binding constructor's parameter order; the layout root must be a LinearLayout or
        // this cast throws.
        return SheetYtSetupBinding(
            root as LinearLayout, altBox, banner, btnAltPlatforms, btnAltShort, btnClose, btnPrimary, btnWrongReopen,
            btnWrongSwitch, checkResult, scroll, steps, studioBox, tvAccountEmail, tvAccountName,
            tvAvatar, tvBannerBody, tvBannerIcon, tvBannerTitle, tvCheckResult, tvHelp, tvNote,
            tvWrongTitle, videoBox, wrongBox
        )
    }

    /**
     * Returning Nothing lets the call sit on the right of an elvis and yield a non-null type;
     * getResourceName turns the numeric id into a readable package:type/name string for the
     * message.
     */
    fun invalidId(id: Int, root: View): Nothing = throw NullPointerException(
        "Missing required view with ID: ".plus(root.resources.getResourceName(id))
    )
}

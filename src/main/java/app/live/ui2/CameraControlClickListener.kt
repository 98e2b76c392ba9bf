/*
 * Runs one of five actions for the live overlay when a control is clicked, choosing by the index
 * given at construction. Indices 0 and 3 replay clicks on existing overlay views, 1 and any
 * unlisted index copy links, and 4 toggles the more menu. Index 2 builds a description-editing
 * dialog each time it opens. It fills the dialog from the editor's current label, sizes its window
 * by orientation and stores it back on the editor. The next click checks that stored dialog before
 * building another.
 */
package app.live.ui2

import android.app.Dialog
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.melvibex.MultiCallback
import app.binding.ToggleRowBinding
import app.coroutines.ViewFinder
import app.discover3.ClickDispatcher
import androidx.core.view.WindowCompat
import ads.ShortsTextWatcher
import com.dalnetix.lily.live.R

/**
 * Click handlers of [LiveOverlayLayout]; [index] selects the action.
 * Index 2 opens the description editor dialog unless it is already showing.
 */
class CameraControlClickListener(
    private val overlay: LiveOverlayLayout,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // Forwarding to performClick runs whatever listener the play icon already has, so this
            // action stays in step with a direct tap.
            0 -> overlay.binding.iconPlay.performClick()
            1 -> overlay.copyLinksToClipboard()
            2 -> {
                // The value is cast without a check, so anything other than a CountLimitIndicator
                // there throws ClassCastException on this click.
                val descriptionEditor = overlay.lazyStatusRefs.value as CountLimitIndicator
                val context = descriptionEditor.context
                val currentDialog = descriptionEditor.dialog
                // A dismissed dialog left in the field reports not showing, so reopening builds a
                // fresh dialog with newly inflated views each time.
                if (currentDialog == null || !currentDialog.isShowing()) {
                    val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_cl_description, null as ViewGroup?, false)
                    // Each required view is looked up in turn, and the first one missing throws a
                    // NullPointerException naming its resource id, so a layout change shows up at
                    // once instead of failing later.
                    val btnDescDone = ViewFinder.findView(R.id.btnDescDone, inflate) as TextView?
                    if (btnDescDone != null) {
                        val linearLayout = inflate as LinearLayout
                        val edtDescEditor = ViewFinder.findView(R.id.edtDescEditor, inflate) as EditText?
                        if (edtDescEditor != null) {
                            val tvDescEditorCounter = ViewFinder.findView(R.id.tvDescEditorCounter, inflate) as TextView?
                            if (tvDescEditorCounter != null) {
                                // The title is only checked for presence; nothing below reads it.
                                if (ViewFinder.findView<View>(R.id.tvDescEditorTitle, inflate) != null) {
                                    val toggleRowBinding = ToggleRowBinding(linearLayout, btnDescDone, edtDescEditor, tvDescEditorCounter)
                                    edtDescEditor.setText(descriptionEditor.countLabel.getText() as CharSequence)
                                    // Moving the cursor to the end lets typing continue after the
                                    // existing text.
                                    edtDescEditor.setSelection(edtDescEditor.length())
                                    // The counter text and colour are set from the starting length
                                    // before the watcher is attached, so they are already correct
                                    // before the first keystroke.
                                    tvDescEditorCounter.setText(CountLimitIndicator.formatCount(edtDescEditor.length()))
                                    tvDescEditorCounter.setTextColor(CountLimitIndicator.colorForCount(edtDescEditor.length()))
                                    edtDescEditor.addTextChangedListener(ShortsTextWatcher(toggleRowBinding, descriptionEditor))
                                    val dialog = Dialog(context, R.style.CamDescDialog)
                                    dialog.setContentView(linearLayout)
                                    dialog.setCanceledOnTouchOutside(true)
                                    dialog.setOnDismissListener(DescriptionEditorDismissListener(descriptionEditor, toggleRowBinding))
                                    // The Done button's listener is handed the dialog itself, so
                                    // it is created only after the dialog exists.
                                    btnDescDone.setOnClickListener(ClickDispatcher(dialog, 10))
                                    val window = dialog.getWindow()
                                    if (window != null) {
                                        // Landscape decides between a
                                        // side panel and a full-height bottom sheet.
                                        val landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                        val displayMetrics = context.getResources().getDisplayMetrics()
                                        // The transparent window background leaves the inflated
                                        // layout's own background as the only visible frame.
                                        window.setBackgroundDrawableResource(android.R.color.transparent)
                                        window.setSoftInputMode(20)
                                        window.addFlags(2)
                                        // A status bar colour of 0 is fully transparent.
                                        window.setStatusBarColor(0)
                                        if (landscape) {
                                            // A non-positive width from the provider falls back to 366dp
                                            val num = (descriptionEditor.endSpan.invoke() as Int).takeIf { it > 0 }
                                            window.setLayout(num ?: (366 * displayMetrics.density).toInt(), -1)
                                            window.setGravity(8388661)
                                        } else {
                                            // In portrait the window fills the screen and the
                                            // content root gets a top margin instead.
                                            window.setLayout(-1, -1)
                                            window.setGravity(80)
                                            val attributes = window.getAttributes()
                                            // Resetting the y offset keeps the bottom-anchored
                                            // sheet flush with the bottom edge.
                                            attributes.y = 0
                                            window.setAttributes(attributes)
                                            val layoutParams = dialog.findViewById<View>(R.id.descEditorRoot)?.getLayoutParams()
                                            val marginLayoutParams = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                                            if (marginLayoutParams != null) {
                                                // With density 3.0 this gives 72 * 3.0 = 216 px
                                                // above the editor root, and it applies only when
                                                // that root's params support margins.
                                                marginLayoutParams.topMargin = (72 * displayMetrics.density).toInt()
                                            }
                                        }
                                    }
                                    val window2 = dialog.getWindow()
                                    if (window2 != null) {
                                        // With decor fitting turned off, the window draws behind
                                        // the system bars and the insets listener below handles
                                        // them.
                                        WindowCompat.setDecorFitsSystemWindows(window2, false)
                                        // The listener gets the orientation and the padding the
                                        // layout has now, before any insets are applied.
                                        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, MultiCallback(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, intArrayOf(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom())))
                                    }
                                    // The dialog is stored before show() so that a click arriving
                                    // while it is showing finds it and builds no second one.
                                    descriptionEditor.dialog = dialog
                                    dialog.show()
                                    // Focus is requested after show() so the editor has a live
                                    // window to receive it.
                                    edtDescEditor.requestFocus()
                                } else {
                                    throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.tvDescEditorTitle)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.tvDescEditorCounter)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.edtDescEditor)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.btnDescDone)))
                    }
                }
            }
            // Like index 0, this replays a click so the avatar's own handler runs.
            3 -> overlay.binding.avatarImage.performClick()
            4 -> {
                // This flips the menu: open becomes closed and closed
                // becomes open.
                overlay.updateMoreMenu(!(overlay.binding.headerView.layoutMoreMenu.getVisibility() == View.VISIBLE))
            }
            else -> overlay.copyLinksToClipboard()
        }
    }
}

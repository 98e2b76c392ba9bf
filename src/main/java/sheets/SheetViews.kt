package sheets

import android.view.View

/** The sheet is open (shown). */
fun View.isExpanded(): Boolean = visibility == View.VISIBLE

/**
 * Opens ([expand]) or closes the sheet: it slides in from, or out to, the bottom and shows or hides
 * with its [handle].
 */
fun View.animateSheet(handle: View, expand: Boolean) {
    animate().cancel()
    if (expand) {
        visibility = View.VISIBLE
        handle.visibility = View.VISIBLE
        translationY = height.toFloat()
        animate().translationY(0f).setDuration(250L).start()
    } else {
        handle.visibility = View.GONE
        animate().translationY(height.toFloat()).setDuration(250L).withEndAction {
            visibility = View.GONE
            translationY = 0f
        }.start()
    }
}

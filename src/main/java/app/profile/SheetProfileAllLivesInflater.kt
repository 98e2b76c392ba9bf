/*
 * Builds the all-lives sheet's binding; ProfileAllLivesFragment passes inflate to its base class
 * as a constructor reference.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.SheetProfileAllLivesBinding
import com.dalnetix.lily.live.R
import app.coroutines.ViewFinder

/**
 * Inflates `sheet_profile_all_lives` for [ProfileAllLivesFragment] and binds its required views.
 */
object SheetProfileAllLivesInflater {

    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetProfileAllLivesBinding {
        // Inflated with attachToRoot false and added by hand only when attach is true; parent must
        // then be non-null or the !! throws.
        val root = inflater.inflate(R.layout.sheet_profile_all_lives, parent, false)
        if (attach) {
            parent!!.addView(root)
        }
        val btnClose = ViewFinder.findChildViewById<android.view.View>(R.id.btnClose, root) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnClose))
        // The layout's list view is bound as the container that showLives fills with rows.
        val container = ViewFinder.findChildViewById<android.view.View>(R.id.list, root) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.list))
        return SheetProfileAllLivesBinding(root as LinearLayout, btnClose, container)
    }
}

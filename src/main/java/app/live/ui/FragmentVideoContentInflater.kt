/*
 * Inflates the video-content layout into a TabPagerBinding that holds the root ConstraintLayout,
 * its ViewPager2 and its TabLayout. It throws at once when either child is absent. The single
 * INSTANCE is called as a three-argument function with the inflater, the parent and the attach
 * flag.
 */
package app.live.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R
import com.google.android.material.tabs.TabLayout

internal class FragmentVideoContentInflater private constructor() : Function3<
    LayoutInflater,
    ViewGroup?,
    Boolean,
    TabPagerBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): TabPagerBinding {
        // Inflation never attaches on its own; attaching is done by hand below, so parent only has
        // to be non-null when attachToParent is true.
        val root: View = inflater.inflate(R.layout.fragment_video_content, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // The pager is checked before the tab layout, so when both are missing the exception names
        // the pager's id.
        val pager = ViewFinder.findChildViewById(R.id.pager, root) as ViewPager2?
        if (pager != null) {
            val tabLayout = ViewFinder.findChildViewById(R.id.tabLayout, root) as TabLayout?
            if (tabLayout != null) {
                return TabPagerBinding(root as ConstraintLayout, pager, tabLayout)
            }
            // The message carries the resource name of the missing id rather than its integer
            // value.
            val missingId = root.getResources().getResourceName(R.id.tabLayout)
            throw NullPointerException("Missing required view with ID: "
                    + missingId)
        }
        val missingId = root.getResources().getResourceName(R.id.pager)
        throw NullPointerException("Missing required view with ID: "
                + missingId)
    }

    companion object {
        val INSTANCE: FragmentVideoContentInflater = FragmentVideoContentInflater()
    }
}

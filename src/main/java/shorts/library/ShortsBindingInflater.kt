/*
 * Inflates the shorts library screen layout and collects its five required child views into a
 * ShortsLibraryBinding, as a function of inflater, parent and attach flag. The class holds no
 * state, so the single INSTANCE can be shared.
 */
package shorts.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ShortsLibraryBinding
import com.dalnetix.lily.live.R

class ShortsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ShortsLibraryBinding {
    companion object {
        val INSTANCE = ShortsBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ShortsLibraryBinding {
        // The layout is inflated detached and the root is added by hand, so attachToParent true
        // needs a non-null parent or the !! throws.
        val root: View = inflater.inflate(R.layout.fragment_shorts_library, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }

        // A missing view throws NullPointerException naming its resource; for example, a layout
        // without swipeRefresh passes every check until the last one.
        val btnMakeFromSaved = root.findViewById<TextView>(R.id.btnMakeFromSaved) ?:
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.btnMakeFromSaved)))

        val layoutEmpty = root.findViewById<LinearLayout>(R.id.layoutEmpty) ?:
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.layoutEmpty)))

        val progressBar = root.findViewById<ProgressBar>(R.id.progressBar) ?:
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.progressBar)))

        val rcvShorts = root.findViewById<RecyclerView>(R.id.rcvShorts) ?:
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.rcvShorts)))

        val swipeRefresh = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh) ?:
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(R.id.swipeRefresh)))

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        return ShortsLibraryBinding(root as FrameLayout, btnMakeFromSaved, layoutEmpty, progressBar, rcvShorts,
            swipeRefresh)
    }
}

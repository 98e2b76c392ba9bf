/*
 * Presents the video editing tools as a bottom sheet that opens fully expanded. onCreateView
 * inflates the layout and builds an OverlayBinding by hand from three required child views,
 * throwing if any of them is missing. onViewCreated then uses that binding to show a cached
 * highlight count, attach the Make Shorts click handler and fill the tools list through ToolMenu.
 * The binding lives from onCreateView until onDestroyView, and the video Uri comes from the
 * arguments read in onCreate.
 */
package app.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.callbacks2.ToolMenu
import app.coroutines.ViewFinder
import app.binding.OverlayBinding
import app.ui.DispatchingClickListener

class VideoToolsSheet : BottomSheetDialogFragment() {

    var binding: OverlayBinding? = null
    var videoUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when no Uri was passed; the subtitle then keeps whatever text the layout defines.
        videoUri = arguments?.getParcelable("arg_video_uri")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_video_edit_tools, container, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.btnMakeShorts
        // Lookups are nested so each runs only if the previous one succeeded, and missingId is
        // advanced before each; if rvTools is absent, for example, missingId holds R.id.rvTools
        // and the message names that id.
        val btnMakeShorts = ViewFinder.findChildViewById(R.id.btnMakeShorts, view) as LinearLayout?
        if (btnMakeShorts != null) {
            missingId = R.id.rvTools
            val rvTools = ViewFinder.findChildViewById(R.id.rvTools, view) as RecyclerView?
            if (rvTools != null) {
                missingId = R.id.tvMakeShortsSub
                val tvMakeShortsSub = ViewFinder.findChildViewById(R.id.tvMakeShortsSub, view) as TextView?
                if (tvMakeShortsSub != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val root = view as LinearLayout
                    val b = OverlayBinding(root, btnMakeShorts, rvTools, tvMakeShortsSub, 7)
                    binding = b
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Only reached when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so no stale view references outlive it.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Set in onStart because the dialog exists by then; skipCollapsed makes a downward
            // drag hide the sheet instead of stopping at the collapsed height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView either assigned binding or threw, so the !! uses below find it set.
        super.onViewCreated(view, savedInstanceState)

        // If we have a video Uri, update the "Make Shorts" subtitle with the highlight count
        videoUri?.let { uri ->
            val cachedCount = app.highlight.HighlightRepository.getCachedHighlights(requireContext(), uri)?.highlights?.size
            // Only a positive cached count changes the text; with 3 highlights, the plural form
            // for quantity 3 is chosen and 3 is substituted into it.
            if (cachedCount != null && cachedCount > 0) {
                (binding!!.closeButton as TextView).text = resources.getQuantityString(
                    R.plurals.tool_shorts_sub_ideas, cachedCount, cachedCount
                )
            }
        }

        // "Make Shorts" row: opens the shorts editor on the video (app.ui.DispatchingClickListener kind 1).
        (binding!!.primaryView as LinearLayout).setOnClickListener(DispatchingClickListener(this, 1))

        // Populate the tools list
        ToolMenu.populateTools(
            binding!!.secondaryView as RecyclerView, emptySet(), { dismiss() },
        )
    }
}

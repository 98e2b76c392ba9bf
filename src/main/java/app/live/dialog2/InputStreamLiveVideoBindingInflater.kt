/*
 * Builds an InputStreamLiveVideoDialogBinding the way generated view binding does: it inflates the
 * layout unattached, optionally adds it to the parent, then looks up each required view by id.
 * Before each lookup missingId is set to that id, so the first view not found ends the run block
 * and its resource name goes into a NullPointerException. Some views are checked for presence but
 * not kept in the binding. The two metadata sections are wrapped in their own nested bindings.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.binding.CategorySearchBinding
import app.binding.InputStreamLiveVideoDialogBinding
import app.binding.YtTagsEditorBinding
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView
import com.skydoves.powerspinner.PowerSpinnerView
import app.coroutines.ViewFinder

object InputStreamLiveVideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> InputStreamLiveVideoDialogBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): InputStreamLiveVideoDialogBinding {
        // Inflated with attachToParent false and added by hand, so attaching needs a non-null
        // viewGroup.
        val root = layoutInflater.inflate(R.layout.input_stream_live_video_dialog, viewGroup, false)
        if (attachToParent) {
            viewGroup!!.addView(root)
        }
        // id of the view being looked up, reported when it is missing
        var missingId = R.id.btnCancel
        run {
            val btnCancel = ViewFinder.findChild(R.id.btnCancel, root) as TextView? ?: return@run
            missingId = R.id.btnOk
            val btnOk = ViewFinder.findChild(R.id.btnOk, root) as TextView? ?: return@run
            missingId = R.id.edtDescription
            val edtDescription = ViewFinder.findChild(R.id.edtDescription, root) as EditText? ?: return@run
            missingId = R.id.edtTitle
            val edtTitle = ViewFinder.findChild(R.id.edtTitle, root) as EditText? ?: return@run
            missingId = R.id.groupCover
            val groupCover = ViewFinder.findChild(R.id.groupCover, root) as Group? ?: return@run
            missingId = R.id.ivCloseCover
            val ivCloseCover = ViewFinder.findChild(R.id.ivCloseCover, root) as AppCompatImageView? ?: return@run
            missingId = R.id.ivCover
            val ivCover = ViewFinder.findChild(R.id.ivCover, root) as ShapeableImageView? ?: return@run
            missingId = R.id.layoutDialogButtons
            ViewFinder.findChild(R.id.layoutDialogButtons, root) as LinearLayout? ?: return@run
            missingId = R.id.spPrivacy
            val spPrivacy = ViewFinder.findChild(R.id.spPrivacy, root) as PowerSpinnerView? ?: return@run
            missingId = R.id.tvDescription
            val tvDescription = ViewFinder.findChild(R.id.tvDescription, root) as TextView? ?: return@run
            missingId = R.id.tvDialogTitle
            ViewFinder.findChild(R.id.tvDialogTitle, root) as TextView? ?: return@run
            missingId = R.id.tvTitle
            ViewFinder.findChild(R.id.tvTitle, root) as TextView? ?: return@run
            missingId = R.id.twitchMeta
            val twitchMeta: View = ViewFinder.findChild(R.id.twitchMeta, root) ?: return@run
            // The found view is wrapped by CategorySearchBinding.bind; youtubeMeta below is
            // wrapped the same way by YtTagsEditorBinding.
            val twitchMetaBinding = CategorySearchBinding.bind(twitchMeta)
            missingId = R.id.youtubeMeta
            val youtubeMeta: View = ViewFinder.findChild(R.id.youtubeMeta, root) ?: return@run
            val youtubeMetaBinding = YtTagsEditorBinding.bind(youtubeMeta)
            return InputStreamLiveVideoDialogBinding(
                root as NestedScrollView,
                btnCancel,
                btnOk,
                edtDescription,
                edtTitle,
                groupCover,
                ivCloseCover,
                ivCover,
                spPrivacy,
                tvDescription,
                twitchMetaBinding,
                youtubeMetaBinding
            )
        }
        // Reached only when a lookup returned null. Example: if edtTitle is missing, missingId is
        // R.id.edtTitle and the message ends with the name getResourceName gives, in the form
        // package:id/edtTitle. When attachToParent was true, root is already in the parent when
        // this throws.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

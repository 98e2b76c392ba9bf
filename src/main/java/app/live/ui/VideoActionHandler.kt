/*
 * Reacts to pull-to-refresh, to menu results from a child fragment and to activity results on
 * behalf of LocalVideosFragment, working through that fragment's state. The menu actions act on
 * the fragment's pendingVideo and do nothing when it is null. requestType only matters for
 * activity results: it picks how the untyped result is cast, so each instance must be registered
 * with a contract whose output matches, or the cast fails.
 */
package app.live.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialogs.VideoToolsSheet
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R

class VideoActionHandler(
    val fragment: LocalVideosFragment,
    val requestType: Int
) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?>, FragmentResultListener {

    override fun onRefresh() {
        fragment.launchLoad()
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val ok = R.string.ok
        // Bundles without ACTION_KEY, or with an unknown key, are ignored; the request key itself
        // is not checked.
        val actionKey = bundle.getString("ACTION_KEY")
        if (actionKey != null) {
            val c = fragment
            when (actionKey) {
                "DELETE_VIDEO" -> {
                    val k = c.pendingVideo
                    if (k != null) {
                        AlertDialog.Builder(c.requireContext())
                            .setMessage(R.string.message_video_delete)
                            .setPositiveButton(ok) { _, _ -> c.deleteVideo(k) }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                    }
                }

                "SHARE_VIDEO" -> {
                    val k = c.pendingVideo
                    if (k != null) {
                        // Falls back to a Uri built from the file when the video has no content
                        // Uri.
                        val context = c.requireContext()
                        val uri = k.contentUri
                            ?: FileProvider.getUriForFile(context, context.packageName + ".provider", k.file)
                        ShareCompat.IntentBuilder(context)
                            .setStream(uri)
                            .setType("video/mp4")
                            .setChooserTitle("Share video...")
                            .startChooser()
                    }
                }

                "RENAME_VIDEO" -> {
                    val k = c.pendingVideo
                    if (k != null) {
                        // Text input typed as plain text, with the current name as hint.
                        val input = EditText(c.requireContext())
                        input.hint = k.name
                        input.inputType = InputType.TYPE_CLASS_TEXT
                        AlertDialog.Builder(c.requireContext())
                            .setTitle("Rename")
                            .setView(input)
                            .setPositiveButton(ok) { _, _ ->
                                val name = input.text.toString().trim()
                                // The entered text is trimmed, so an empty or whitespace-only name
                                // leaves the video unchanged.
                                if (name.isNotEmpty()) c.renameVideo(k, name)
                            }
                            .show()
                    }
                }

                "MAKE_SHORTS_VIDEO" -> {
                    val k = c.pendingVideo
                    if (k != null) {
                        c.openInShortsEditor(k, "menu")
                    }
                }
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        when (requestType) {
            1 -> {
                val result = o as ActivityResult
                // Type 1: a successful result means the video was removed, so a toast is shown and
                // the list is reloaded.
                if (result.resultCode == Activity.RESULT_OK) {
                    val c = fragment
                    val string = c.getString(R.string.message_video_deleted)
                    ToastHelper.showToast(c, string)
                    c.launchLoad()
                }
            }
            2 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val c = fragment
                    // Type 2: on success the rename is retried with the name kept in
                    // pendingNewName, but only if a video is still pending and the name is not
                    // empty.
                    if (c.pendingVideo != null && c.pendingNewName.length > 0) {
                        val k = c.pendingVideo!!
                        val b = c.pendingNewName
                        c.renameVideo(k, b)
                    }
                }
            }
            3 -> {
                // Type 3: a null Uri, such as when nothing was picked, shows nothing; otherwise
                // the Uri is passed to the tools sheet as arg_video_uri.
                val uri = o as Uri?
                if (uri != null) {
                    val sheet = VideoToolsSheet()
                    val args = Bundle()
                    args.putParcelable("arg_video_uri", uri)
                    sheet.arguments = args
                    sheet.show(fragment.childFragmentManager, "VideoEditToolsSheet")
                }
            }
            else -> {
                // Any other type expects a Boolean: true reloads the list, false runs
                // VideoPickerAction with 1.
                val booleanValue = o as Boolean
                val c = fragment
                if (booleanValue) {
                    c.launchLoad()
                } else {
                    VideoPickerAction(1, c).invoke()
                }
            }
        }
    }
}

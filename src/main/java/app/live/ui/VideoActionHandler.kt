package app.live.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dialogs.InputDispatchLambda
import app.dialogs.VideoToolsSheet
import app.graphics.blend.ToastHelper
import app.effects.DispatchLambda
import app.ui.RefreshListener
import app.util.ToastUtils
import com.dalnetix.lily.live.R
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

/**
 * One handler type serves several roles; requestType picks which activity result branch runs.
 */
class VideoActionHandler(
    val fragment: LocalVideosFragment,
    val requestType: Int
) : RefreshListener, ActivityResultCallback<Any?>, androidx.fragment.app.f1_2 {

    override fun onRefresh() {
        fragment.launchLoad()
    }

    /**
     * Fragment result listener for the video menu; a bundle without ACTION_KEY, or with an unknown
     * key, does nothing.
     */
    override fun f(bundle: Bundle, requestKey: String) {
        val ok = R.string.ok
        val actionKey = bundle.getString("ACTION_KEY")
        if (actionKey != null) {
            val c = fragment
            when (actionKey) {
                "DELETE_VIDEO" -> {
                    // Every action reads pendingVideo and does nothing when it is null.
                    val k = c.pendingVideo
                    if (k != null) {
                        val dialog = ma.c_2(c.requireContext())
                        ma.c_2.a(dialog)
                        ma.c_2.c(dialog, R.string.message_video_delete)
                        ma.c_2.d(dialog)
                        ma.c_2.e(dialog, ok, DispatchLambda(24, c, k), 2)
                        dialog.show()
                    }
                }

                "SHARE_VIDEO" -> {
                    val k = c.pendingVideo
                    if (k != null) {
                        // Falls back to a Uri built from the file when the video has no content
                        // Uri; if both are null the share goes out with no stream.
                        var uri = k.contentUri()
                        if (uri == null) {
                            val file = k.file
                            uri = com.moloco.sdk.internal.publisher.h0_2.N(c.requireContext(), file)
                        }
                        val context = c.requireContext()
                        val shareCompat = m9.g_2(context, 13).apply {
                            f = null
                            if (uri != null) {
                                f = arrayListOf(uri)
                            }
                            (d as Intent).type = "video/mp4"
                            e = "Share video..."
                        }
                        shareCompat.s0()
                    }
                }

                "RENAME_VIDEO" -> {
                    val k = c.pendingVideo
                    if (k != null) {
                        val dialog = ma.c_2(c.requireContext())
                        ma.c_2.a(dialog)
                        val currentName = k.name
                        val onRename = InputDispatchLambda(c, 4, dialog, k)

                        // Text input content, set up the same way as the dialog library's input()
                        dialog.b["md.custom_view_no_vertical_padding"] = false
                        // Throws if the content layout already holds a custom view, so the input
                        // stub can only be added once per dialog.
                        val dialogLayout = dialog.h
                        val contentLayout = dialogLayout.contentLayout
                        if (contentLayout.g != null) {
                            throw IllegalStateException("Custom view already set.")
                        }
                        contentLayout.g = LayoutInflater.from(contentLayout.context)
                            .inflate(pa.d_2.md_dialog_stub_input, contentLayout, false)
                        contentLayout.addView(contentLayout.g)
                        dialog.i.add(pa.a(dialog))
                        val visibleButtons = dialogLayout.buttonsLayout?.visibleButtons
                        // Adds a default OK button only when no button is visible yet.
                        if (visibleButtons == null || visibleButtons.isEmpty()) {
                            ma.c_2.e(dialog, android.R.string.ok, null, 6)
                        }
                        ma.c_2.e(dialog, null, b0.m0_2(28, dialog, onRename), 3)
                        val windowContext = dialog.m
                        windowContext.resources
                        pd.n_2.D(dialog)
                        a80.b_2.S(dialog, false)
                        windowContext.resources
                        // The second lookup is the one kept; the input field is typed as plain
                        // text (1) with the current name as hint.
                        val inputField = pd.n_2.D(dialog)
                        pd.n_2.E(dialog).hint = currentName
                        inputField.inputType = 1
                        ua.b_2.b(inputField, windowContext, pa.b_2.md_color_content, pa.b_2.md_color_hint)
                        val bodyFont = dialog.e
                        if (bodyFont != null) {
                            inputField.typeface = bodyFont
                        }
                        pd.n_2.D(dialog).addTextChangedListener(ad.i0_2(pa.a(dialog, onRename), 9))

                        val titleView = dialogLayout.titleLayout.`getTitleView$core`()
                        ri.c_2.E(dialog, titleView, null, "Rename", 0, dialog.d, ma.f_2.md_color_title, 8)
                        ma.c_2.d(dialog)
                        // Sets the positive button label to OK again after the rename callback was
                        // attached.
                        ma.c_2.e(dialog, ok, null, 6)
                        dialog.show()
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

    /**
     * The result type depends on requestType: ActivityResult for 1 and 2, a nullable Uri for 3, a
     * Boolean for any other value.
     */
    override fun onActivityResult(o: Any?) {
        when (requestType) {
            1 -> {
                val result = o as ActivityResult
                // Only RESULT_OK counts; a cancelled delete shows no toast and the list is not
                // reloaded.
                if (result.b == Activity.RESULT_OK) {
                    val c = fragment
                    val string = c.getString(R.string.message_video_deleted)
                    ToastHelper.showToast(c, string)
                    c.launchLoad()
                }
            }
            2 -> {
                val result = o as ActivityResult
                if (result.b == Activity.RESULT_OK) {
                    val c = fragment
                    // The rename runs only with a pending video and a non-empty new name;
                    // otherwise the result is ignored.
                    if (c.pendingVideo != null && c.pendingNewName.length > 0) {
                        val k = c.pendingVideo!!
                        val b = c.pendingNewName
                        CoroutineLauncher.launch(
                            c.lifecycleScope,
                            null,
                            null,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2(
                                c,
                                k,
                                b,
                                null,
                                20
                            ), 3
                        )
                    }
                }
            }
            3 -> {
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
                // False means the permission was denied, so it is asked for again instead of
                // reloading.
                val booleanValue = o as Boolean
                val c = fragment
                if (booleanValue) {
                    c.launchLoad()
                } else {
                    ToastUtils.requestPermission(
                        c.requireContext(),
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }
            }
        }
    }
}

/*
 * Dialog for choosing a thumbnail image file. onCreateView inflates the layout, restores coverFile
 * from the COVER_FILE_EXTRAS argument with a Glide preview, and binds each button to a
 * ThumbnailDialogAction with its own kind. A permission request is made when the activity is
 * created, and a result for request code 1010 with the first permission granted opens the system
 * picker. The picked content URI is copied to a local file, stored in coverFile and shown in
 * thumbnailImageView. Both fields are public so code outside the class can read them.
 */
package app.live.dialog2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide
import java.io.File
import settings.ScheduleStore

class CoverThumbnailDialogFragment : DialogFragment() {
    private var closeButton: ImageView? = null
    private var confirmButton: Button? = null
    private var addThumbnailButton: ImageView? = null
    @JvmField
    var thumbnailImageView: ImageView? = null
    private var deleteThumbnailButton: ImageView? = null
    @JvmField
    var coverFile: File? = null

    fun openImagePicker() {
        val intent = Intent()
                        // The wildcard type with EXTRA_MIME_TYPES asks the chooser to offer only
                        // JPEG and PNG content; request code 1 must match the check in
                        // onActivityResult.
                        val mimeTypes = arrayOf("image/jpeg", "image/png")
                        intent.type = "*/*"
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        intent.setAction(Intent.ACTION_GET_CONTENT)
                        startActivityForResult(Intent.createChooser(intent, "Select Thumbnail"), 1)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passes 70 or 90 to requestPermission depending on ScheduleStore.needsMediaPermission.
        if (ScheduleStore.needsMediaPermission()) {
            ToastHelper.requestPermission(this, 70)
        } else {
            ToastHelper.requestPermission(this, 90)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            // A successful result with no data or no URI sets coverFile to null, replacing any
            // earlier file; otherwise the content is copied through copyUriToFile with the name
            // yt_thumb.
            coverFile = if (data == null || uri == null) null else ToastHelper.copyUriToFile(requireContext(), uri, "yt_thumb")
            val file = coverFile
            if (file != null) {
                // thumbnailImageView is set in onCreateView, so this assumes the view still exists when
                // the result arrives.
                Glide.with(this).load(file).into(thumbnailImageView!!)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_add_thumbnail, container, false)
                    closeButton = view.findViewById(R.id.ivCloseDialog)
                    confirmButton = view.findViewById(R.id.btnOK)
                    addThumbnailButton = view.findViewById(R.id.ivAddThumbnail)
                    thumbnailImageView = view.findViewById(R.id.ivPreviewThumbnail)
                    deleteThumbnailButton = view.findViewById(R.id.ivDeleteThumbnail)
                    // as? gives null when the argument is absent or not a File, and each view
                    // creation overwrites coverFile from the arguments.
                    coverFile = (arguments?.getSerializable("COVER_FILE_EXTRAS") as? File)
                    coverFile?.let {
                        Glide.with(this).load(it).into(thumbnailImageView!!)
                    }
                    closeButton?.let { ToastHelper.setOnClick(it, ThumbnailDialogAction(this, 0)) }
                    // The confirm button is bound twice; the later binding with action 4 replaces
                    // action 1 (a view keeps one click listener).
                    confirmButton?.let { ToastHelper.setOnClick(it, ThumbnailDialogAction(this, 1)) }
                    addThumbnailButton?.let { ToastHelper.setOnClick(it, ThumbnailDialogAction(this, 2)) }
                    deleteThumbnailButton?.let { ToastHelper.setOnClick(it, ThumbnailDialogAction(this, 3)) }
                    confirmButton?.let { ToastHelper.setOnClick(it, ThumbnailDialogAction(this, 4)) }

        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 0 is PackageManager.PERMISSION_GRANTED; only the first entry is checked, and an empty
        // array, as for a cancelled request, does nothing.
        if (requestCode == 1010 && grantResults.isNotEmpty() && grantResults[0] == 0) {
            openImagePicker()
        }
    }
}

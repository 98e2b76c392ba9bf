/*
 * Dialog for picking an image file and placing it as an overlay. It shows a small preview, a
 * button that reopens the system picker and a place button. On first creation the picker opens by
 * itself and its result goes to TaggedListener. Placing posts AddOverlayImage with the file path,
 * then closes the dialog and its host screen.
 */
package app.live.dialog2

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import java.io.File
import kotlinx.coroutines.launch
import listeners.TaggedListener
import app.dashboard.ButtonStyle
import app.graphics.blend.ToastHelper

class OverlayImageFragment : BaseKitDialog() {

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires. The cast lets the TaggedListener serve as the callback.
     */
    @Suppress("UNCHECKED_CAST")
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaggedListener(this, 14) as ActivityResultCallback<ActivityResult>)


    lateinit var image: ImageView
    lateinit var placeBtn: LinearLayout
    /**
     * The file that placeBtn places; while it is null, a tap on placeBtn does nothing.
     */
    var imageFile: File? = null
    var savedState: Bundle? = null

    override fun createContentView(): LinearLayout = with(kit) {

        image = ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
        }

        val previewContainer = createGradientFrame().apply {
            addView(
                image,
                FrameLayout.LayoutParams(
                    dpToPx(140),
                    dpToPx(100), Gravity.END or Gravity.TOP
                ).apply {
                    setMargins(
                        dpToPx(16),
                        dpToPx(16),
                        dpToPx(16),
                        dpToPx(16)
                    )
                })
        }

        placeBtn = createButton(
            label = getString(R.string.dash_place),
            style = ButtonStyle.PRIMARY,
            iconRes = 0
        ) {
            val file = imageFile
            if (file != null) {
                // Kilobytes come from integer division, so sizes up to 8000 KB pass. For example,
                // 8,192,000 bytes gives 8000 and is placed, while 8,193,024 bytes gives 8001 and
                // only shows a toast.
                if (file.length() / 1024 > 8000) {
                    ToastHelper.showMessage(requireActivity(), getString(R.string.overlay_img_8000kb))
                } else {
                    // Inside lifecycleScope, dismissAndFinish runs only after postAction returns,
                    // with the action sent using a 200 ms bubble delay. The coroutine is cancelled
                    // if the fragment's lifecycle is destroyed first.
                    lifecycleScope.launch {
                        postAction(
                            DashboardAction.AddOverlayImage(
                                file.path
                            ), bubbleDelay = 200L
                        )
                        dismissAndFinish()
                    }
                }
            }
        }.apply {
            isEnabled = false
            alpha = 0.45f
        }

        val changeButton = createButton(
            label = getString(R.string.dash_image_change),
            style = ButtonStyle.SECONDARY,
            iconRes = R.drawable.ic_dash_image
        ) {
            launchImagePicker()
        }

        if (savedState == null) launchImagePicker()

        createPaddedColumn(dividerHeightDp = 6, paddingHDp = 12).apply {
            setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(14))

            addView(createHeader(getString(R.string.dash_tool_image)), fullWidthParams())

            addView(previewContainer, LinearLayout.LayoutParams(MATCH_PARENT, dpToPx(180)))

            addView(changeButton, fullWidthParams())

            // A zero-height view with weight 1 takes up the leftover height, which pushes the
            // place button to the bottom of the column.
            addView(View(requireContext()), LinearLayout.LayoutParams(0, 0, 1f))

            addView(placeBtn, fullWidthParams())
        }
    }

    fun launchImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("image/jpeg", "image/png", "image/webp")
            )
        }
        // If the chooser cannot be launched, the exception is caught and the dialog and host
        // screen close, rather than staying open with nothing picked.
        runCatching {
            val chooser = Intent.createChooser(intent, getString(R.string.select_overlay_image))
            pickImageLauncher.launch(chooser, null)
        }.onFailure { dismissAndFinish() }
    }

    /** Closes the dialog and its host screen (the picker's result with no image picked, TaggedListener kind 14). */
    fun closeScreen() = dismissAndFinish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so that createContentView can tell a fresh start from a recreation and avoid
        // reopening the picker after, for example, a rotation.
        this.savedState = savedInstanceState
    }
}

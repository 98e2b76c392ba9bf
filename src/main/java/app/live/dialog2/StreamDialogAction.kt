/*
 * Runs one of several actions for the broadcast setup fragment, picked by kind, and returns a
 * value whose type depends on that kind.
 */
package app.live.dialog2

import android.content.Intent
import android.graphics.drawable.Drawable
import presenter.MenuPresenter
import com.dalnetix.lily.live.R
import androidx.appcompat.content.res.AppCompatResources

class StreamDialogAction(
    private val fragment: BroadcastSetupFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Posts a result whose model is null under the same keys the submit action uses, then
            // dismisses.
            0 -> {
                val data = MenuPresenter.bundleOf(
                    "STREAM_INPUT_DATA_KEY" to null
                )
                fragment.requireActivity().supportFragmentManager.setFragmentResult(
                    "INPUT_STREAM_RESULT_KEY",
                    data
                )
                fragment.dismissAllowingStateLoss()
                Unit
            }

            1 -> {
                val intent = Intent()
                        val mimeTypes = arrayOf("image/jpeg", "image/png")
                        intent.type = "*/*"
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                        intent.setAction(Intent.ACTION_GET_CONTENT)

                        // Launches the chooser through the fragment's selectImageResult launcher
                        // with no launch options; JPEG and PNG are requested through
                        // EXTRA_MIME_TYPES.
                        fragment.selectImageResult.launch(
                            Intent.createChooser(
                                intent,
                                "Select Cover Image"
                            ),
                            null
                        )
            }

            // Kind 2 and every other kind return the same bg_vfl_input drawable; checkNotNull
            // throws IllegalStateException if it can't be loaded.
            2 -> {
                checkNotNull(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.bg_vfl_input))
            }

            else -> {
                checkNotNull(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.bg_vfl_input))
            }
        }
    }
}

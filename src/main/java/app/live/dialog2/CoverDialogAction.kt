/*
 * Handles two button actions of the broadcast setup dialog, chosen by kind. Kind 0 clears the
 * chosen cover image back to the placeholder. Any other kind validates the title and saves the
 * Twitch tag selection and the YouTube tags. It then gathers the form fields, the cover file and
 * both platforms' category and tag choices into a StreamInputModel. That model is posted as a
 * fragment result on the activity's fragment manager under INPUT_STREAM_RESULT_KEY before the
 * dialog is dismissed, so the listener for that key receives it.
 */
package app.live.dialog2

import android.widget.ImageView
import app.binding.InputStreamLiveVideoDialogBinding
import app.graphics.blend.ToastHelper
import app.live.stream.YouTubeVideoUtils
import presenter.MenuPresenter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.StreamInputModel
import com.dalnetix.lily.live.model.TwitchCategory
import app.views.ViewUtils2

class CoverDialogAction(
    private val binding: InputStreamLiveVideoDialogBinding,
    private val fragment: BroadcastSetupFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Resets the preview and drops fragment.cacheFile, so a later submit sends a null
                // cover file.
                binding.ivCover.setImageResource(R.drawable.ic_add_thumbnail_24)
                binding.ivCover.scaleType = ImageView.ScaleType.FIT_CENTER
                ViewUtils2.hide(binding.ivCloseCover)
                fragment.cacheFile = null
            }

            else -> {
                // Only an empty title is refused; a title of spaces has nonzero length and passes.
                // On refusal the dialog stays open and nothing is saved or posted.
                if (binding.edtTitle.getText().toString().length == 0) {
                    ToastHelper.showToast(
                        fragment,
                        fragment.getString(R.string.please_input_title)
                    )
                } else {
                    val controller = fragment.streamController
                                    if (controller != null) {
                                        val selector = controller.selector
                                        val t = selector.selectedCategory
                                        var t2 = t
                                        // A category that is null or has an empty id counts as
                                        // none, and the tag selection is then not saved.
                                        if (t == null || t.isIdEmpty()) {
                                            t2 = null
                                        }
                                        if (t2 != null) selector.prefs.saveTagSelection(selector.selectedTags, t2)
                                    }
                                    val youTubeController = fragment.youTubeController
                                    if (youTubeController != null) {
                                        youTubeController.saveTags()
                                    }
                                    val title = binding.edtTitle.getText().toString()
                                    val description = binding.edtDescription.getText().toString()
                                    val tPrivacyOptions = fragment.privacyOptions
                                    // Picks the privacy option at the spinner's selected index;
                                    // null when the fragment has no privacyOptions.
                                    val option = if (tPrivacyOptions != null) tPrivacyOptions.get(binding.spPrivacy.selectedIndex) else null
                                    val cacheFile = fragment.cacheFile
                                    var twitchCategoryId: String? = null
                                    // The id comes from controller.selectedCategory(), a separate
                                    // call from the category filtered above, so the isIdEmpty
                                    // check does not apply to it.
                                    val twitchCategoryToSelect: TwitchCategory? = if (controller != null) {
                                        controller.selectedCategory()
                                    } else
                                        null

                                   if (twitchCategoryToSelect != null) {
                                       twitchCategoryId = twitchCategoryToSelect.id
                                    }
                                    val selectedTags = if (controller != null) {
                                        val selector2 = controller.selector
                                        // addTagFromInput runs after saveTagSelection and before
                                        // the tags are read, so whatever it adds reaches the
                                        // result but not the saved selection. The tags are copied
                                        // into a new ArrayList so the model does not share the
                                        // selector's list.
                                        selector2.addTagFromInput()
                                        val ts = selector2.selectedTags
                                        if (ts != null) ArrayList(ts) else null
                                    } else {
                                        null
                                    }
                                    val youTubeCategoryId = if (youTubeController != null) youTubeController.categoryId else null
                                    val list = if (youTubeController != null) {
                                        // commitInput runs before tags is read; the tags are then
                                        // passed through limitTags and copied into a new list.
                                        youTubeController.commitInput()
                                        val tTags: List<String> = youTubeController.tags
                                        val companion = YouTubeVideoUtils
                                        ArrayList(companion.limitTags(tTags))
                                    } else {
                                        null
                                    }

                                    val data = MenuPresenter.bundleOf(
                                        "STREAM_INPUT_DATA_KEY" to StreamInputModel(
                                            title,
                                            description,
                                            cacheFile,
                                            null,
                                            option,
                                            twitchCategoryId,
                                            selectedTags,
                                            youTubeCategoryId,
                                            list,
                                        )
                                    )

                                    // The result is set before dismissing;
                                    // dismissAllowingStateLoss lets the dismiss go through even
                                    // after the activity has saved its state.
                                    fragment.requireActivity().supportFragmentManager.setFragmentResult(
                                        "INPUT_STREAM_RESULT_KEY",
                                        data
                                    )
                                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}

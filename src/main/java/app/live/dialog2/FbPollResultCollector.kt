/*
 * Applies one Facebook poll result to the PollResultFragment's views. Success and error both hide
 * the loading spinner; success then passes a PollModel to populateResults and error shows a toast.
 * Any other result state changes nothing.
 */
package app.live.dialog2

import app.binding.PollLayoutBinding
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FbPollResponseModel
import com.dalnetix.lily.live.model.OptionPollModel
import com.dalnetix.lily.live.model.PollModel
import app.views.ViewUtils2
import app.graphics.blend.ToastHelper

class FbPollResultCollector(private val fragment: PollResultFragment) {
    suspend fun collect(result: DataResult<FbPollResponseModel>) {
        val head = fragment.binding!! as PollLayoutBinding
        when (result) {
            is DataResult.Success -> {
                ViewUtils2.hide(head.progressBarLoading)
                // No title comes with this result, so an empty one is used, and a null option list
                // or data list becomes an empty option list.
                fragment.populateResults(PollModel("", result.value.pollOptions?.data?.map {
                    OptionPollModel(it.text, it.totalVotes)
                } ?: emptyList()))
            }

            is DataResult.Error -> {
                ViewUtils2.hide(head.progressBarLoading)
                ToastHelper.showMessage(fragment, result.message ?: "error")
            }

            else -> {}
        }
    }
}

/*
 * Applies one Twitch poll result to the PollResultFragment's views. Success and error both hide
 * the loading spinner; success then builds a PollModel for populateResults and error shows a toast
 * with the message or "error".
 */
package app.live.dialog2

import app.binding.PollLayoutBinding
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.OptionPollModel
import com.dalnetix.lily.live.model.PollModel
import com.dalnetix.lily.live.model.TwitchPollResponseModel
import app.views.ViewUtils2
import app.graphics.blend.ToastHelper

class TwitchPollResultCollector(private val fragment: PollResultFragment) {
    suspend fun collect(result: DataResult<TwitchPollResponseModel>) {
        val head = fragment.binding!! as PollLayoutBinding
        when (result) {
            is DataResult.Success -> {
                ViewUtils2.hide(head.progressBarLoading)
                // Unlike the Facebook result, this keeps the poll's own title and maps choices
                // directly, each to its title and vote count.
                fragment.populateResults(PollModel(result.value.title, result.value.choices.map {
                    OptionPollModel(it.title, it.votes)
                }))
            }

            is DataResult.Error -> {
                ViewUtils2.hide(head.progressBarLoading)
                ToastHelper.showMessage(fragment, result.message ?: "error")
            }
            else -> {}
        }
    }
}

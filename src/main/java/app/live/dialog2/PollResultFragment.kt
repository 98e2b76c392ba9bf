/*
 * Shows a poll's results in a bottom sheet, with one progress row per option. In a
 * FacebookCameraLiveActivity, bindViews reads a poll id from the arguments and passes each getPoll
 * emission to a new FbPollResultCollector, which receives this fragment. In any other activity, it
 * follows ChatRepository's pollResultsState instead. Both view models are shared with the hosting
 * activity. bindListeners sets the question only on the Facebook path and makes all three buttons
 * dismiss the sheet.
 */
package app.live.dialog2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.accountlink.ChatRepository
import app.accountlink.FacebookViewModel
import app.binding.PollLayoutBinding
import app.binding.PowerSpinnerItemBinding
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FbPollResponseModel
import com.dalnetix.lily.live.model.PollModel
import kotlinx.coroutines.launch

class PollResultFragment : EdgeToEdgeBottomSheetFragment<PollLayoutBinding>(
    PollLayoutBinding::inflate
) {

    private val resultViewModel by activityViewModels<ChatRepository>()

    private val facebookViewModel by activityViewModels<FacebookViewModel>()

    override fun bindViews() {
        // A Facebook live video's poll is asked of Facebook (FbPollResultCollector shows it); the others' results
        // come from the chat's view model.
        if (requireActivity() is FacebookCameraLiveActivity) {
            // Without a POLL_ID_KEY argument, nothing is requested and the sheet stays as
            // inflated.
            val pollId = arguments?.getString("POLL_ID_KEY") ?: return
            lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                facebookViewModel.getPoll(pollId).collect { FbPollResultCollector(this@PollResultFragment).collect(it as DataResult<FbPollResponseModel>) }
            }
            // Returning here keeps the Facebook path from also collecting the chat's poll state.
            return
        }
        lifecycleScope.launch {
            // Every emission that passes the check replaces the rows in resultContainer
            // with a fresh row per option.
            resultViewModel.pollResultsState.collect { pollState ->
                // The spinner shows while the poll is asked for (the Facebook path's FbPollResultCollector hides it too).
                binding!!.progressBarLoading.visibility = if (pollState.isLoading) android.view.View.VISIBLE else android.view.View.GONE
                // Results are shown once loading finished without an error
                if (!pollState.isLoading && pollState.error == null) {
                    pollState.streamingPoll?.let {
                        // Clearing first keeps repeated emissions from stacking duplicate rows.
                        binding!!.resultContainer.removeAllViews()
                        populateResults(this@PollResultFragment, it)
                    }
                }
            }
        }
    }

    override fun bindListeners() {
        // The question comes from the arguments only on the Facebook path; otherwise tvQuestion
        // keeps what the layout gives it.
        if (requireActivity() is FacebookCameraLiveActivity) {
            arguments?.getString("POLL_QUESTION_KEY")?.let { question ->
                binding!!.tvQuestion.text = question
            }
        }
        binding!!.btnClose.setOnClickListener { dismiss() }
        binding!!.btnCancel.setOnClickListener { dismiss() }
        binding!!.btnDone.setOnClickListener { dismiss() }

    }

    /** Adds one row per option of [pollModel] (FbPollResultCollector's results). */
    fun populateResults(pollModel: PollModel) {
        // Delegates to the companion with this fragment, so rows built for FbPollResultCollector
        // match those built from the chat state.
        populateResults(this, pollModel)
    }

    private companion object {
        fun populateResults(
            fragment: PollResultFragment,
            pollModel: PollModel
        ) {
            for (polls in pollModel.option) {
                val linearLayout = fragment.binding!!.resultContainer
                val inflater = LayoutInflater.from(fragment.context)
                // The row is inflated without attaching so the container's layout params apply,
                // and it is added explicitly at the end of each pass.
                val pollResultItemBinding = PowerSpinnerItemBinding.inflate(
                    inflater,
                    linearLayout,
                    false
                )
                pollResultItemBinding.tvAnswer.text = polls.title
                val max = pollModel.totalVotes

                pollResultItemBinding.pbPercentage.run {
                    // The max is fixed at 100, so progress holds the rounded percentage rather
                    // than the raw vote count.
                    this.max = 100
                    // Adding 0.5 before truncating rounds to the nearest integer: 1 of 3 votes
                    // gives 33.3 + 0.5 → 33, and 2 of 3 gives 66.7 + 0.5 → 67. With totalVotes 0
                    // and 0 votes, the division is NaN, which toInt turns into 0.
                    val pc = ((polls.votes * 100f / max) + 0.5f).toInt()
                    pollResultItemBinding.tvPercentage.text = "$pc%"
                    this.progress = pc
                    progressTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.orange
                        )
                    )
                    progressBackgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.color_text_666666
                        )
                    )
                }
                linearLayout.addView(pollResultItemBinding.root)
            }
        }
    }
}

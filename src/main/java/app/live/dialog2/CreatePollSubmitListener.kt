package app.live.dialog2

import android.view.View
import app.binding.ErrorFieldHost
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.CreatePollModel

/**
 * The create-poll sheet's create button (the role of app.background.ClickHandler kind 17): a question and at
 * least two filled options send the poll (the sheet's view model) and close the sheet; otherwise the first missing
 * field is flagged.
 */
class CreatePollSubmitListener(private val binding: ErrorFieldHost, private val sheet: ShareOptionsSheet) : View.OnClickListener {
    override fun onClick(view: View?) {
        val question = binding.question.text.toString()
        // Blank options are skipped, so the poll keeps only filled fields in their order.
        val options = listOf(binding.option1, binding.option2, binding.option3, binding.option4)
            .map { it.text.toString() }.filter { it.isNotEmpty() }
        if (question.isNotEmpty() && options.size >= 2) {
            sheet.viewModel.createPoll(CreatePollModel(question, options))
            sheet.dismissAllowingStateLoss()
        } else if (question.isEmpty()) {
            binding.question.error = sheet.getString(R.string.msg_question_missing)
        } else if (binding.option1.text.toString().isEmpty()) {
            binding.option1.error = sheet.getString(R.string.msg_option_missing)
        } else if (binding.option2.text.toString().isEmpty()) {
            binding.option2.error = sheet.getString(R.string.msg_option_missing)
        }
    }
}

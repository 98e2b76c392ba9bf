package app.preferences.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.binding.PillItemBinding

/**
 * The description sheet's save (kind 22 of the merged click switch app.discover2.SwitchClickListener):
 * hands the trimmed text, at most 5000 characters, to the "description_sheet" result and closes.
 */
internal class DescriptionSaveListener(
    private val sheet: DescriptionSheetFragment,
    private val binding: PillItemBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = binding.titleText.text?.toString()?.trim()
        sheet.setFragmentResult("description_sheet", bundleOf("text" to (text ?: "").take(5000)))
        sheet.dismiss()
    }
}

package app.youtubetutorial

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.graphics.blend.ToastHelper
import app.live.ui.InfoFragment
import com.dalnetix.lily.live.R

/**
 * How to get a YouTube channel ready for lives, shown from the information list when no YouTube
 * account is linked ("display_name" in the arguments names the account, empty when none). Its
 * button opens YouTube's help page on enabling live streaming.
 */
class YoutubeTutorialFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val name = arguments?.getString("display_name").orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.yt_tutorial_title)
            .setMessage(getString(R.string.yt_tutorial_message, name.ifBlank { getString(R.string.yt_tutorial_you) }))
            .setPositiveButton(R.string.yt_tutorial_open) { _, _ ->
                ToastHelper.openUrl(requireContext(), InfoFragment.helpLinks.getValue("enable_youtube_live"))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}

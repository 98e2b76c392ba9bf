/*
 * Runs one of the info screen's actions when invoked as a plain function, chosen by the actionId
 * fixed at construction. Action 0 opens YouTube setup or a tutorial, 1 shows a bug-report sheet
 * with device details, 2 starts a blank feedback email, 3 opens the app's store page, and any
 * other id shares that page's link. Every action reads views, strings or the fragment manager
 * through the InfoFragment passed in, so that fragment must be attached when invoke runs.
 */
package app.live.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.graphics.blend.ToastHelper
import app.youtubetutorial.YoutubeTutorialFragment
import live.setup.YouTubeSetupFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalnetix.lily.live.R
import java.util.Locale

class SettingsActionHandler(
    val fragment: InfoFragment,
    val actionId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (actionId) {
            0 -> {
                // With a signed-in streamer the setup sheet is shown; with none, the tutorial
                // dialog is shown instead, with an empty display name.
                fragment.infoBinding.saveAccountManager.streamerUser?.let {
                    val fm = fragment.requireActivity().supportFragmentManager
                    // Skips showing when a sheet with this tag already exists, so repeated taps do
                    // not stack copies, and when state is saved, since showNow commits at once and
                    // fails after onSaveInstanceState.
                    if (fm.findFragmentByTag("YtSetupSheet") == null && !fm.isStateSaved) {
                        val sheet = YouTubeSetupFragment()
                        sheet.arguments = bundleOf("source" to "information", "continue_live" to false)
                        sheet.showNow(fm, "YtSetupSheet")
                    }
                } ?: run {
                    val b = Bundle().apply { putString("display_name", "") }
                    YoutubeTutorialFragment().apply {
                        arguments = b
                        show(fragment.requireActivity().supportFragmentManager, "YouTubeTutorialDialog")
                    }
                }
            }
            1 -> {
                val helpLinks = InfoFragment.helpLinks
                val dialog = BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialogTheme)
                val sheetView = fragment.layoutInflater.inflate(R.layout.sheet_report_bug, null)

                val manufacturer = Build.MANUFACTURER
                var model = Build.MODEL
                // Prefixes the manufacturer unless the model already starts with it, ignoring
                // case: manufacturer acme and model X1 give Acme X1, while model ACME X1 is kept
                // as it is.
                if (!model.startsWith(manufacturer, ignoreCase = true)) {
                    model = "${manufacturer.replaceFirstChar { it.toString().uppercase(Locale.ROOT) }} $model"
                }
                val androidVersion = Build.VERSION.RELEASE
                val sdkVersion = Build.VERSION.SDK_INT

                val versionName = fragment.getString(R.string.info_version, "8.8.10", 320)
                val infoText = "$model · Android $androidVersion ($sdkVersion)\n$versionName"

                sheetView.findViewById<TextView>(R.id.tvBugDeviceInfo)!!.text = infoText
                sheetView.findViewById<View>(R.id.btnBugCancel)!!.setOnClickListener { dialog.dismiss() }
                // The same device text shown in the sheet becomes the email body.
                sheetView.findViewById<View>(R.id.btnBugWrite)!!.setOnClickListener {
                    dialog.dismiss()
                    fragment.sendFeedbackEmail(
                        fragment.getString(R.string.info_contact_email),
                        fragment.getString(R.string.app_name),
                        infoText
                    )
                }

                dialog.setContentView(sheetView)
                dialog.show()
            }
            2 -> {
                val helpLinks = InfoFragment.helpLinks
                val versionName = fragment.getString(R.string.info_contact_email)
                val i = fragment.getString(R.string.app_name)
                fragment.sendFeedbackEmail(versionName, i, "")
            }
            3 -> {
                val helpLinks = InfoFragment.helpLinks
                val packageName = fragment.requireContext().packageName
                // The market scheme needs a store app to handle it; without one,
                // ActivityNotFoundException is caught and the web page for the same package is
                // passed to ToastHelper.openUrl instead.
                try {
                    fragment.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    )
                } catch (e: ActivityNotFoundException) {
                    ToastHelper.openUrl(
                        fragment.requireContext(),
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                }
            }
            else -> {
                val helpLinks = InfoFragment.helpLinks
                ToastHelper.shareLink(
                    fragment.requireContext(),
                    "https://play.google.com/store/apps/details?id=${fragment.requireContext().packageName}"
                )
            }
        }
    }
}

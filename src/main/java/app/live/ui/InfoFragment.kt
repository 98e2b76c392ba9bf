/*
 * Builds the information settings screen from R.xml.information and attaches a click action to
 * each preference by key. The actions are external help links, numbered actions run by
 * SettingsActionHandler, one entry per guide step, and sharing. The version preference gets a
 * formatted summary. A feedback email helper opens the user's mail app and falls back to copying
 * the address to the clipboard. Each resume launches a coroutine task on the view lifecycle.
 */
package app.live.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import analytics.Analytics
import app.graphics.blend.ToastHelper
import app.help.GuideStep
import app.live.stream.YouTubeAuthRepository
import app.camera.SettingsUi
import com.dalnetix.lily.live.R
import com.appodeal.ads.y5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InfoFragment : HiltInjectedFragment() {

    lateinit var infoBinding: YouTubeAuthRepository

    override fun onCreatePreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.information, rootKey)
        // Each help key is paired with its URL. Keys absent from the XML are skipped quietly by
        // bindLinkPreference.
        for ((key, url) in helpLinks) {
            bindLinkPreference(key, y5_2(11, this, url))
        }
        // The integer given to SettingsActionHandler selects which action it runs for that key.
        bindLinkPreference("verify_youtube", SettingsActionHandler(this, 0))
        bindLinkPreference("report_bug", SettingsActionHandler(this, 1))
        bindLinkPreference("contact_us", SettingsActionHandler(this, 2))
        bindLinkPreference("rate_us", SettingsActionHandler(this, 3))
        // One preference per GuideStep, found by the step's own key.
        for (guide in GuideStep.all) {
            bindLinkPreference(guide.key, y5_2(12, this, guide))
        }
        bindLinkPreference("share_app", SettingsActionHandler(this, 4))
        val versionPref = findPreference<Preference>("app_version")
        if (versionPref != null) {
            // The summary is built from a fixed version name and code through the info_version
            // format string.
            val versionSummary = getString(
                R.string.info_version,
                "8.8.10",
                320,
            )
            // The summary is set only when the text differs. TextUtils.equals also covers a null
            // summary.
            if (!TextUtils.equals(versionSummary, versionPref.summary)) {
                versionPref.summary = versionSummary
            }
        }
    }

    /**
     * Returns without effect when no preference has the key. Otherwise the action is wrapped in a
     * FunctionCallbackAdapter (mode 0) and used as the click listener.
     */
    fun bindLinkPreference(key: String, action: () -> Unit) {
        val pref = findPreference<Preference>(key) ?: return
        pref.onPreferenceClickListener = FunctionCallbackAdapter(action, 0)
    }

    override fun onResume() {
        super.onResume()

        val lifecycleOwner = viewLifecycleOwner
        // The task runs on the view lifecycle scope, so it is cancelled when the view is
        // destroyed. Each resume starts a fresh one.
        lifecycleOwner.lifecycleScope.launch(
            block = FragmentCoroutineTask(this, null, 1) as suspend CoroutineScope.() -> Unit,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logScreen(this, "Information")
        SettingsUi.attach(this)
    }

    fun sendFeedbackEmail(to: String, subject: String, body: String) {
        // SENDTO with a bare "mailto:" URI resolves only to apps that handle email. The recipient
        // is passed as a one-element array, as EXTRA_EMAIL expects.
        val intent = Intent(
            "android.intent.action.SENDTO",
            Uri.parse("mailto:"),
        ).apply {
            putExtra("android.intent.extra.EMAIL", arrayOf(to))
            putExtra("android.intent.extra.SUBJECT", subject)
            putExtra("android.intent.extra.TEXT", body)
        }
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            ToastHelper.copyToClipboard(
                context = requireContext(),
                text = to,
                message = getString(R.string.info_no_email_app),
            )
        }
    }

    companion object {
        val helpLinks = mapOf(
            "enable_youtube_live" to "https://support.google.com/youtube/answer/2474026",
            "fab_youtube_rtmps" to "https://support.google.com/youtube/answer/10364924",
            "faq_instagram" to "https://about.instagram.com/blog/tips-and-tricks/instagram-live-producer",
            "term_condition" to "https://streamapp.example/term-of-service.html",
            "privacy_policy" to "https://streamapp.example/privacy-policy.html",
            "link_youtube_creators" to "https://www.youtube.com/creators/",
            "link_twitch_creator_camp" to "https://www.twitch.tv/creatorcamp",
        )
    }
}

package app.discover3

import android.content.Context
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The "Rules" button of the own channels' screen and of the listing consent dialog (the compiled com.bumptech.glide.c_2.Q):
 * the Discover rules in a dialog, as com.bumptech.glide.AppHelpers.showDiscoverRules (out of the build with its R8-merged
 * holder) shows them.
 */
object DiscoverRules {
    fun open(context: Context) {
        // Empty strings become blank lines that separate the rule groups.
        val message = listOf(
            context.getString(R.string.discover_rules_intro),
            "",
            context.getString(R.string.discover_rule_own),
            context.getString(R.string.discover_rule_adult),
            context.getString(R.string.discover_rule_minors),
            context.getString(R.string.discover_rule_gambling),
            context.getString(R.string.discover_rule_hate),
            context.getString(R.string.discover_rule_f4f),
            "",
            context.getString(R.string.discover_rules_auto),
            "! " + context.getString(R.string.discover_rule_auto_picture),
            "! " + context.getString(R.string.discover_rule_auto_mature),
            "! " + context.getString(R.string.discover_rule_auto_expire),
            "! " + context.getString(R.string.discover_rule_auto_reports),
            "",
            context.getString(R.string.discover_rules_terms, "https://app.example/privacy-policy.html"),
        ).joinToString("\n")
        MaterialAlertDialogBuilder(context).setTitle(R.string.discover_rules_title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}

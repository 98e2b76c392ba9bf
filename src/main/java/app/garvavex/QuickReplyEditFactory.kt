/*
 * Runs the actions of the quick-reply editor and builds the store behind it, chosen by the case
 * index. Case 0 refills the inputs with the resource defaults, case 1 leaves without saving, and
 * case 2 writes every input's text to the preset store before finishing. Any other index builds a
 * PresetStore over the private "game_live_chat" preferences.
 */
package app.garvavex

import android.content.Context
import app.bubble.overlay.PresetStore
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.QuickReplyEditActivity
import overlay.ChatPanelFactory

class QuickReplyEditFactory(
    val activity: QuickReplyEditActivity,
    val caseIndex: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> activity.fillInputs(activity.resources.getStringArray(R.array.game_live_quick_reply_defaults).toList())
            1 -> activity.finish()
            2 ->                 {
                (activity.defaultRepliesLazy.value as PresetStore)
                    .setPresets(activity.inputs.map { it.text?.toString().orEmpty() })
                activity.finish()
            }
            else -> {
                val applicationContext = activity.applicationContext
                val sharedPreferences =
                    applicationContext.getSharedPreferences("game_live_chat", Context.MODE_PRIVATE)
                PresetStore(
                    PrefsReader(sharedPreferences, 2),
                    { value -> sharedPreferences.edit().putString("quick_replies", value).apply() },
                    ChatPanelFactory(applicationContext, 5),
                )
            }
        }
    }

}

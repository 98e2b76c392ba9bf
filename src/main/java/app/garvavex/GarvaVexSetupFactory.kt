/*
 * Supplies the values and helper objects the live set-up screen needs, one per case index, each
 * read or built from the activity at the moment invoke runs. Several helpers are wired with
 * suppliers: the row binder, meta sheet and bottom actions get fresh factory instances or lambdas,
 * so they read the ads flag, look and accounts on each call rather than once at construction. Chip
 * and bottom-action callbacks are routed through LiveSetupCallback with their own index. Any index
 * past 18 maps the activity's platform to its Ui descriptor.
 */
package app.garvavex

import app.effects.SwitchFunction
import android.content.Context
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity

class GarvaVexSetupFactory(
    val activity: GarvaVexSetupActivity,
    val caseIndex: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // This defaults to false when the launching intent lacks the extra.
                return activity.intent.getBooleanExtra("game_live_setup_from_bubble", false)
            }
            1 -> LookStore(activity)
            // A missing key yields the empty default, and orEmpty also turns a stored null into an
            // empty string.
            2 -> activity.sharedPreferencesImp.prefs.getString("KEY_LAST_LIVE_USERNAME", "").orEmpty()
            3 -> GameSnapshotRenderer(
                        activity,
                        activity.broadcastTitle.value,
                        activity.platformInfo().componentKey,
                    )
            // Each chip selection is passed as the id to LiveSetupCallback case 1.
            4 -> ChipRow(activity.binding.kitChips) { id -> LiveSetupCallback(activity, 1).invoke(id) }
            // The last argument is a SwitchFunction cast unchecked to a two-argument function,
            // which the Suppress annotation on invoke covers.
            5 -> SetupRowsBinder(
                        activity,
                        activity.binding.frameChips,
                        activity.binding.orientationChips,
                        activity.binding.fillChips,
                        { GarvaVexSetupFactory(activity, 12).invoke() as Boolean },
                        { GarvaVexSetupFactory(activity, 13).invoke() as GarvaVexLook },
                        SwitchFunction(activity, 9) as (GarvaVexLook, LookChange) -> Unit,
                    )
            // Both readers share the one private "game_live_profile" preferences file and differ
            // only in their index.
            6 -> {
                val sharedPreferences =
                    activity.applicationContext.getSharedPreferences("game_live_profile", Context.MODE_PRIVATE)
                ShownFlags(
                    PrefsReader(sharedPreferences, 0),
                    PrefsReader(sharedPreferences, 1),
                )
            }
            7 -> activity.look.coverPath
            // The start is skipped once the activity is finishing, and the branch always yields
            // Unit so callers get a non-null result.
            8 -> {
                if (!activity.isFinishing) {
                    activity.startLiveIfReady()
                }
                Unit
            }
            // Cases 10 and 11 are passed as factories, so the sheet reads the Twitch account and
            // Kick session each time it invokes them.
            9 -> MetaSheetController(
                        activity,
                        activity.binding.metaCard,
                        activity.binding.metaSummary,
                        activity.platform(),
                        GarvaVexSetupFactory(activity, 10),
                        GarvaVexSetupFactory(activity, 11),
                    )
            10 -> activity.twitchAccount
            11 -> activity.kickSession
            12 -> activity.sharedPreferencesImp.isRemoveAds
            // Cases 13 and 15 both return the current look, and the supplier lambdas in cases 5
            // and 16 each read it through their own index.
            13 -> activity.look
            14 -> MoreSummaryPanel(
                        activity.binding,
                        activity.platform(),
                        activity::isFacebookPersonalProfile,
                        activity.lookStore(),
                    )
            15 -> activity.look
            16 -> BottomActionsController(
                        activity.binding,
                        activity.lookStore(),
                        { GarvaVexSetupFactory(activity, 15).invoke() as GarvaVexLook },
                        { next -> LiveSetupCallback(activity, 6).invoke(next) },
                    )
            17 -> PaywallIntentBuilder(activity, activity.binding)
            18 -> activity.intent.getStringExtra("game_live_setup_platform").orEmpty()
            else -> {
                // Unrecognized platforms, including an empty string, fall back to the Twitch
                // descriptor. Restream, custom RTMP and local recording reuse the "twitch" key
                // with false as the last argument. YouTube and the fallback carry a number in the
                // fourth slot, and the others pass null there.
                when (activity.platform()) {
                    "YOUTUBE_SERVER" ->
                        Ui(
                            R.drawable.ic_circle_youtube,
                            R.string.game_input_platform_youtube,
                            "youtube",
                            100,
                            true,
                        )
                    "FACEBOOK_SERVER" ->
                        Ui(
                            R.drawable.ic_circle_facebook,
                            R.string.game_input_platform_facebook,
                            "facebook",
                            null,
                            true,
                        )
                    "KICK_SERVER" ->
                        Ui(
                            R.drawable.ic_circle_kick,
                            R.string.kick_name,
                            "kick",
                            null,
                            true,
                        )
                    "RESTREAM_SERVER" ->
                        Ui(
                            R.drawable.ic_restream_logo,
                            R.string.game_live_platform_restream,
                            "twitch",
                            null,
                            false,
                        )
                    "CUSTOM_RTMP_SERVER" ->
                        Ui(
                            R.drawable.ic_rtmp_cast,
                            R.string.game_live_platform_rtmp,
                            "twitch",
                            null,
                            false,
                        )
                    "RECORD_LOCAL" ->
                        Ui(
                            R.drawable.ic_rtmp_cast,
                            R.string.game_live_platform_record,
                            "twitch",
                            null,
                            false,
                        )
                    else ->
                        Ui(
                            R.drawable.ic_circle_twitch,
                            R.string.game_input_platform_twitch,
                            "twitch",
                            140,
                            true,
                        )
                }
            }
        }
    }

}

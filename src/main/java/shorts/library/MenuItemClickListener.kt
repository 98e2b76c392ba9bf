/*
 * Handles popup menu clicks for two unrelated menus, with kind deciding how primary and secondary
 * are cast. Kind 0 expects a ShortsLibraryFragment and a ShortItem, and maps item ids 1 to 4 onto
 * share, confirmed delete, preview and the edit-tools screen. Any other kind expects an array of
 * quality names and a GarvaVexSetupActivity, and uses the item id as an index into that array.
 */
package shorts.library

import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import analytics.Analytics

// kind 0 handles the menu of a short item, any other kind the live quality menu
class MenuItemClickListener(val kind: Int, val primary: Any, val secondary: Any) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val fragment = primary as ShortsLibraryFragment
                val item = secondary as ShortItem
                when (menuItem.itemId) {
                    1 -> {
                        fragment.shareVideo(item)
                    }
                    2 -> {
                        val context = fragment.requireContext()
                        // Deletion waits for the positive button.
                        AlertDialog.Builder(context)
                            .setMessage(R.string.message_video_delete)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok) { _, _ -> fragment.deleteShort(item) }
                            .show()
                    }
                    3 -> {
                        fragment.showPreview(item)
                    }
                    4 -> {
                        Analytics.logEvent(fragment, "shorts_reedit", "mode" to "more_tools")
                        val context = fragment.requireContext()
                        val uri = ShortsLibraryFragment.contentUriOf(item.video)
                        // The new screen gets the content URI and a flag to save its result as a
                        // short.
                        fragment.startActivity(Intent(context, VideoEditToolsActivity::class.java).putExtra("extra_video_uri", uri).putExtra("extra_save_as_short", true))
                    }
                }
                // Unknown ids fall through without action, but the click still counts as handled.
                return true
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val qualities = primary as Array<String>
                val activity = secondary as GarvaVexSetupActivity
                // Example: with three qualities, id 2 selects the third one and id 3 gives null.
                val quality = qualities.getOrNull(menuItem.itemId)
                if (quality != null) {
                    activity.sharedPreferencesImp.setResolution(quality)
                    activity.renderQuality()
                } else {
                    activity.startActivity(Intent(activity, LiveQualityActivity::class.java))
                }
                return true
            }
        }
    }
}

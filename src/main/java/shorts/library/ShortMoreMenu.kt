package shorts.library

import analytics.Analytics
import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import app.binding.CameraOverlayBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity

/**
 * The more menu of a shorts-library row: the row role (kind 11) of ads.ActionTask and the short-item
 * role (kind 0) of MenuItemClickListener, R8-merged classes whose other roles (ad SDK internals, the
 * GarvaVex quality menu) keep them out. Ids 3, 4, 1, 2 are edit, more tools, share and delete, in
 * that order on screen; delete asks first.
 */
class ShortMoreMenu(
    val adapter: ShortsAdapter,
    val item: ShortItem,
    val binding: CameraOverlayBinding,
) : () -> Unit, PopupMenu.OnMenuItemClickListener {
    override fun invoke() {
        val fragment = adapter.listener
        val menu = PopupMenu(fragment.requireContext(), binding.imageFour)
        menu.menu.add(0, 3, 0, R.string.shorts_menu_edit_short)
        menu.menu.add(0, 4, 1, R.string.shorts_menu_more_tools)
        menu.menu.add(0, 1, 2, R.string.share)
        menu.menu.add(0, 2, 3, R.string.delete)
        menu.setOnMenuItemClickListener(this)
        menu.show()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val fragment = adapter.listener
        when (menuItem.itemId) {
            1 -> fragment.shareVideo(item)
            2 -> AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.message_video_delete)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _, _ -> fragment.deleteShort(item) }
                .show()
            3 -> fragment.showPreview(item)
            4 -> {
                Analytics.logEvent(fragment, "shorts_reedit", "mode" to "more_tools")
                val uri = ShortsLibraryFragment.contentUriOf(item.video)
                fragment.startActivity(
                    Intent(fragment.requireContext(), VideoEditToolsActivity::class.java)
                        .putExtra("extra_video_uri", uri).putExtra("extra_save_as_short", true)
                )
            }
        }
        return true
    }
}

package shorts.library

import android.widget.PopupMenu
import app.binding.CameraOverlayBinding
import com.dalnetix.lily.live.R

/**
 * The more menu of a shorts-library row: the row role (kind 11) of ads.ActionTask, an R8-merged class
 * whose other roles (ad SDK internals) keep it out. Ids 3, 4, 1, 2 are edit, more tools, share and
 * delete, in that order on screen; the picks go to MenuItemClickListener's short-item role (kind 0).
 */
class ShortMoreMenu(
    val adapter: ShortsAdapter,
    val item: ShortItem,
    val binding: CameraOverlayBinding,
) : () -> Unit {
    override fun invoke() {
        val fragment = adapter.listener
        val menu = PopupMenu(fragment.requireContext(), binding.imageFour)
        menu.menu.add(0, 3, 0, R.string.shorts_menu_edit_short)
        menu.menu.add(0, 4, 1, R.string.shorts_menu_more_tools)
        menu.menu.add(0, 1, 2, R.string.share)
        menu.menu.add(0, 2, 3, R.string.delete)
        menu.setOnMenuItemClickListener(MenuItemClickListener(0, fragment, item))
        menu.show()
    }
}

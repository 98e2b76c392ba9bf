package app.home

import com.dalnetix.lily.live.model.PlatformModel

/**
 * Only onItemClick must be implemented; the other two callbacks default to doing nothing.
 */
interface PlatformClickListener {
    fun onPlatformClick(item: PlatformModel) {}
    fun onEmptyClick() {}
    fun onItemClick(platformModel: PlatformModel)
}

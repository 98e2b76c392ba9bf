package app.home

import com.dalnetix.lily.live.model.PlatformModel

/**
 * Each callback defaults to doing nothing: the go-live tab takes platform and empty clicks, the
 * live-mode sheet item clicks.
 */
interface PlatformClickListener {
    fun onPlatformClick(item: PlatformModel) {}
    fun onEmptyClick() {}
    fun onItemClick(platformModel: PlatformModel) {}
}

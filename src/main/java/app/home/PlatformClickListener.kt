package app.home

import com.dalnetix.lily.live.model.PlatformModel

/**
 * Each callback defaults to doing nothing: the go-live tab takes platform and empty clicks, the
 * live-mode sheet item clicks; the account rows (app/accounts/ui) hand on a row tap
 * (onItemSelected), a sign-in tap (onItemClick), a sign-out tap and a switch toggle.
 */
interface PlatformClickListener {
    fun onPlatformClick(item: PlatformModel) {}
    fun onEmptyClick() {}
    fun onItemClick(platformModel: PlatformModel) {}
    fun onItemSelected(model: PlatformModel) {}
    fun onSignOut(model: PlatformModel) {}
    fun onAccountToggled(isChecked: Boolean) {}
}

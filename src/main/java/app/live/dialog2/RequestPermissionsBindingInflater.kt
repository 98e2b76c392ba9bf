package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogRequestPermissionsBinding

/**
 * Function object handed to binding helpers so they can inflate the permission dialog binding.
 */
object RequestPermissionsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogRequestPermissionsBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): DialogRequestPermissionsBinding {
        return DialogRequestPermissionsBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}

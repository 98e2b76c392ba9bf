/*
 * Function object that delegates to RequestPermissionsDialogBinding.inflate with the same
 * inflater, parent and attach flag, for use wherever a binding factory lambda is expected.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RequestPermissionsDialogBinding

object RequestPermissionsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RequestPermissionsDialogBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): RequestPermissionsDialogBinding {
        return RequestPermissionsDialogBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}

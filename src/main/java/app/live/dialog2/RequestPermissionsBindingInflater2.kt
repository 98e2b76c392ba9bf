/*
 * Adapts RequestPermissionsDialogBinding.inflate to a three-argument function object, which
 * RequestPermissionsDialogFragment passes to its bottom sheet base to build its binding.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RequestPermissionsDialogBinding

object RequestPermissionsBindingInflater2 : Function3<LayoutInflater, ViewGroup?, Boolean, RequestPermissionsDialogBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RequestPermissionsDialogBinding {
        return RequestPermissionsDialogBinding.inflate(inflater, parent, attachToParent)
    }
}

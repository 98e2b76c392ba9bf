package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnetix.lily.live.databinding.DialogRequestPermissionsBinding

/**
 * Inflater for the permission request sheet binding, passed to the base fragment as a function.
 */
object RequestPermissionsBindingInflater2 : Function3<LayoutInflater, ViewGroup?, Boolean, DialogRequestPermissionsBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogRequestPermissionsBinding {
        return DialogRequestPermissionsBinding.inflate(inflater, parent, attachToParent)
    }
}

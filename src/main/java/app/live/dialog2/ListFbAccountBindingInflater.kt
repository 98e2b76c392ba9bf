package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnetix.lily.live.databinding.DialogListFbAccountBinding

/**
 * Inflater for the Facebook account list dialog binding, used where a function is expected.
 */
object ListFbAccountBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogListFbAccountBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogListFbAccountBinding {
        return DialogListFbAccountBinding.inflate(inflater, parent, attachToParent)
    }
}

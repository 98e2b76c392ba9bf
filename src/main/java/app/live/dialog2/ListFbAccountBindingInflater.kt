/*
 * Adapts RecyclerListBinding.inflate to a three-argument function object that a binding-based
 * fragment can take as its inflater, adding no logic.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RecyclerListBinding

object ListFbAccountBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, RecyclerListBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): RecyclerListBinding {
        return RecyclerListBinding.inflate(inflater, parent, attachToParent)
    }
}

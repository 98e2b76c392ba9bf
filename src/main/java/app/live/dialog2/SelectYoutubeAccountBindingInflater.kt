/*
 * Forwards its arguments to the generated binding's inflate so it can serve as a binding factory
 * function, as StreamTypeDialog's constructor uses it.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SelectYoutubeAccountDialogBinding

object SelectYoutubeAccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SelectYoutubeAccountDialogBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = SelectYoutubeAccountDialogBinding.inflate(inflater, container, attachToParent)
}

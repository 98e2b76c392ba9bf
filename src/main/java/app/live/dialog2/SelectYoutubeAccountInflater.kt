/*
 * Forwards to SelectYoutubeAccountDialogBinding.inflate, usable wherever a factory of that binding
 * type is expected.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SelectYoutubeAccountDialogBinding

object SelectYoutubeAccountInflater : (LayoutInflater, ViewGroup?, Boolean) -> SelectYoutubeAccountDialogBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = SelectYoutubeAccountDialogBinding.inflate(inflater, container, attachToParent)
}

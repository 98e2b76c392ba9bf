package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnetix.lily.live.databinding.DialogSelectYoutubeAccountBinding

/**
 * Builds the same binding as SelectYoutubeAccountBindingInflater, delegating straight to the
 * generated inflate.
 */
object SelectYoutubeAccountInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogSelectYoutubeAccountBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = DialogSelectYoutubeAccountBinding.inflate(inflater, container, attachToParent)
}

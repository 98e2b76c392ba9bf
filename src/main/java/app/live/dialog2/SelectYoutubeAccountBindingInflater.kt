package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnetix.lily.live.databinding.DialogSelectYoutubeAccountBinding

/**
 * Same layout as SelectYoutubeAccountInflater; this object is the one StreamTypeDialog passes to
 * its base class.
 */
object SelectYoutubeAccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogSelectYoutubeAccountBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = DialogSelectYoutubeAccountBinding.inflate(inflater, container, attachToParent)
}

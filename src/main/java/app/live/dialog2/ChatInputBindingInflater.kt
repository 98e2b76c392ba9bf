/*
 * Inflates the chat input layout and builds its binding by hand, in the shape of an inflate
 * function. The view is inflated detached, added to the parent only on request, and then each
 * required child is looked up by ID. A missing child throws NullPointerException naming its
 * resource.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.databinding.LayoutChatInputBinding
import com.dalnetix.lily.live.ui.view.InterceptKeyBackEditText

internal object ChatInputBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LayoutChatInputBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutChatInputBinding {
        // Passing false makes inflate return the inflated root rather than the parent, so v is
        // always the layout's own root.
        val v = inflater.inflate(R.layout.layout_chat_input, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true throws here, so callers that attach must
            // supply a parent.
            parent!!.addView(v)
        }
        val i = R.id.edtComment
        val edtComment = v.findViewById<InterceptKeyBackEditText?>(i)
        if (edtComment == null) {
            val resName = v.resources.getResourceName(i)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
        val i2 = R.id.ibSendComment
        val ibSendComment = v.findViewById<ImageButton?>(i2)
        if (ibSendComment == null) {
            val resName = v.resources.getResourceName(i2)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
        val i3 = R.id.loChatBox
        // loChatBox is only checked for presence; the looked-up view is not kept.
        if (v.findViewById<ConstraintLayout?>(i3) == null) {
            val resName = v.resources.getResourceName(i3)
            throw NullPointerException("Missing required view with ID: " + resName)
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return LayoutChatInputBinding(v as FrameLayout, (edtComment), (ibSendComment), (v))
    }
}

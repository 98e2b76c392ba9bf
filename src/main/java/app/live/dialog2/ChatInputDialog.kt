package app.live.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalnetix.lily.live.databinding.LayoutChatInputBinding
import java.lang.ref.WeakReference

/**
 * The live chat's input (layout_chat_input) over the live screen, with the keyboard up: the send button hands the
 * typed message to [chatListener] and closes; an empty message is only cleared.
 */
class ChatInputDialog : DialogFragment() {

    /** Hears the message the host typed. */
    fun interface ChatListener {
        fun onSend(message: String)
    }

    var chatListener: ChatListener? = null

    var binding: LayoutChatInputBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val input = ChatInputBindingInflater(layoutInflater, null, false)
        binding = input
        dialog.setContentView(input.root)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        input.ibSendComment.setOnClickListener {
            val message = input.edtComment.text?.trim().toString()
            input.edtComment.setText("")
            if (message.isNotEmpty()) {
                chatListener?.onSend(message)
                dismiss()
            }
        }
        return dialog
    }

    companion object {
        /** Opens the input over the screen [activity] holds, while that screen is still there. */
        fun showChatPopup(listener: ChatListener, activity: WeakReference<out FragmentActivity>) {
            val screen = activity.get() ?: return
            if (screen.isFinishing) return
            ChatInputDialog().apply { chatListener = listener }.show(screen.supportFragmentManager, "ChatInputDialog")
        }
    }
}

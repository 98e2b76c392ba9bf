package app.live.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import chat.popup.ChatPopupWindow
import com.dalnetix.lily.live.databinding.LayoutChatInputBinding
import view.RootProvider
import java.lang.ref.WeakReference

/**
 * The live chat's input (layout_chat_input) over the live screen, with the keyboard up: the send button hands the
 * typed message to [chatListener] and closes; an empty message is only cleared. While it shows, chat.popup.ChatPopupWindow
 * tracks the keyboard's height, and the input sits that high above the bottom.
 */
class ChatInputDialog : DialogFragment() {

    /** Hears the message the host typed, and the keyboard's height (0 once it is down) from ChatPopupWindow. */
    fun interface ChatListener {
        fun onSend(message: String)

        fun onResultCode(height: Int) {}
    }

    var chatListener: ChatListener? = null

    var binding: LayoutChatInputBinding? = null

    /** The input as the keyboard tracker reads it. */
    val rootProvider: RootProvider? get() = binding

    /** The keyboard tracker, shown over the screen from onStart to onStop. */
    var popup: ChatPopupWindow? = null

    /** The input's own listener: the message goes to the screen's [screen], the keyboard's height lifts the input. */
    inner class InputListener(private val screen: ChatListener) : ChatListener {
        override fun onSend(message: String) = screen.onSend(message)

        override fun onResultCode(height: Int) {
            val window = dialog?.window ?: return
            window.attributes = window.attributes.apply { y = height }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val input = ChatInputBindingInflater(layoutInflater, null, false)
        binding = input
        dialog.setContentView(input.root)
        // The window does not move for the keyboard by itself: the tracked height lifts it from the bottom.
        dialog.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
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

    override fun onStart() {
        super.onStart()
        val tracker = ChatPopupWindow(requireActivity(), null).also { it.presenter = this }
        popup = tracker
        tracker.anchorView.post {
            if (popup === tracker) tracker.showAtLocation(tracker.anchorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun onStop() {
        popup?.dismiss()
        popup = null
        super.onStop()
    }

    companion object {
        /** Opens the input over the screen [activity] holds, while that screen is still there. */
        fun showChatPopup(listener: ChatListener, activity: WeakReference<out FragmentActivity>) {
            val screen = activity.get() ?: return
            if (screen.isFinishing) return
            ChatInputDialog().apply { chatListener = InputListener(listener) }
                .show(screen.supportFragmentManager, "ChatInputDialog")
        }
    }
}

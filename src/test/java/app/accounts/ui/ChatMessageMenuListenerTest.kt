package app.accounts.ui

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import app.proxy.ProxyAdapter
import app.ui.adapters.ChatAdapter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatMessageMenuListenerTest {

    @Test
    fun theChatRowMenuDeletesAndBansThroughTheAdaptersListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val adapter = ChatAdapter("YOUTUBE_SERVER")
        adapter.listener = object : ChatActionCallback {
            override fun onBanUser(str: String, str2: String) { calls += "ban $str $str2" }
            override fun onDeleteMessage(str: String) { calls += "delete $str" }
            override fun onBanUserOnServer(str: String, str2: String, str3: String) { calls += "server-ban $str" }
        }
        val message = LiveChatModel().apply {
            messageId = "m1"; userId = "u1"; userName = "lily"; this.message = "hi"; server = "YOUTUBE_SERVER"
        }
        adapter.addMessage(message)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as ChatViewHolder
        adapter.onBindViewHolder(holder, 0)

        // The row's menu button opens the popup, whose items go to ProxyAdapter kind 15 over the row's menu listener.
        holder.menuButton.performClick()
        val menu = PopupMenu(activity, holder.menuButton).apply { menuInflater.inflate(R.menu.option_chat, menu) }.menu
        val items = ProxyAdapter(ChatMessageMenuListener(adapter, holder, message), 15)
        assertTrue(items.onMenuItemClicked(menu.findItem(R.id.delete_message)))
        assertTrue(items.onMenuItemClicked(menu.findItem(R.id.ban_user)))
        assertEquals(listOf("delete m1", "ban u1 lily"), calls)
    }
}

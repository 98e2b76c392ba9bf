package app.accounts.ui

import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatMessageAdapterTest {

    private fun message(id: String, text: String) = LiveChatModel("ana", "now", text, "YOUTUBE_SERVER").apply { messageId = id }

    @Test
    fun aPolledBatchAddsOnlyTheMessagesNotShownYet() {
        val adapter = ChatMessageAdapter(false) { _, _ -> }
        adapter.setItems(listOf(message("1", "hi")))
        adapter.addNewItems(listOf(message("1", "hi again"), message("2", "hello")))
        assertEquals(listOf("hi", "hello"), adapter.items.map { (it as LiveChatModel).message })
    }
}

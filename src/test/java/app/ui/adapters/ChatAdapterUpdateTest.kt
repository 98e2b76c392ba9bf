package app.ui.adapters

import android.os.Looper
import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatAdapterUpdateTest {

    private fun message(id: String) = LiveChatModel().apply { messageId = id; message = "hi $id"; server = "YOUTUBE_SERVER" }

    @Test
    fun fetchedMessagesReplaceTheShownOnesAfterTheDiff() {
        val adapter = ChatAdapter("YOUTUBE_SERVER")
        val first = message("m1")
        adapter.addMessage(first)
        val fetched = listOf(first, message("m2"), message("m3"))

        // The diff runs on its own thread (CameraTask kind 3); its result comes back to this thread's handler.
        adapter.updateMessagesAsync(fetched)
        val until = System.currentTimeMillis() + 20000
        while ((adapter.data as List<*>).size != 3 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(fetched, adapter.data)
    }
}

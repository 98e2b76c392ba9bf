package app.callbacks2

import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {

    private fun message(id: String) = LiveChatModel("viewer", null, "hi $id", "YOUTUBE_SERVER").apply { messageId = id }

    @Test
    fun aChatMessageDeletedOnYoutubeLeavesTheScreensChatList() {
        val activity = Robolectric.buildActivity(YoutubeStreamActivity::class.java).setup().get()
        val before = activity.broadcastAdapter.itemCount
        activity.broadcastAdapter.addMessage(message("m1"))
        activity.broadcastAdapter.addMessage(message("m2"))

        // The screen's delete hands the repository kind 16 as its success callback.
        assertNull(ActionDispatcher(16, activity, "m1").invoke("m1"))
        assertEquals(before + 1, activity.broadcastAdapter.itemCount)

        // An id no longer listed changes nothing.
        ActionDispatcher(16, activity, "m1").invoke("m1")
        assertEquals(before + 1, activity.broadcastAdapter.itemCount)
    }
}

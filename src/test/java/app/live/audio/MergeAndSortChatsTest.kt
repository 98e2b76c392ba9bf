package app.live.audio

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MergeAndSortChatsTest {

    private fun chat(text: String, at: Long) = LiveChatModel().apply { message = text; time = at }

    /** The multistream's two chats make one list, earliest first; a failed side adds nothing. */
    @Test
    fun mergesBothChatsEarliestFirstAndSkipsAFailedSide() {
        val merge = MergeAndSortChats(3, null)
        val both = merge.invoke(DataResult.Success(listOf(chat("c", 30L), chat("a", 10L))), DataResult.Success(listOf(chat("b", 20L))), null)
        assertEquals(listOf("a", "b", "c"), (both as List<*>).map { (it as LiveChatModel).message })
        val oneSide = merge.invoke(DataResult.Error("offline"), DataResult.Success(listOf(chat("b", 20L))), null)
        assertEquals(listOf("b"), (oneSide as List<*>).map { (it as LiveChatModel).message })
    }
}

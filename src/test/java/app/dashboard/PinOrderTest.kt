package app.dashboard

import app.dashboard.ChatActionRequest.CAMERA
import app.dashboard.ChatActionRequest.CHAT
import app.dashboard.ChatActionRequest.MIC
import app.dashboard.ChatActionRequest.MUSIC
import app.dashboard.ChatActionRequest.OVERLAYS
import org.junit.Assert.assertEquals
import org.junit.Test

class PinOrderTest {

    @Test
    fun movingAPinSwapsItWithTheOneInItsNewSlot() {
        assertEquals(listOf(OVERLAYS, CAMERA, CHAT, MIC), PinOrder.movePin(PinOrder.defaultPins, 0, OVERLAYS))
    }

    @Test
    fun anUnpinnedToolReplacesTheSlotAndAnOutOfRangeSlotChangesNothing() {
        assertEquals(listOf(MIC, MUSIC, CHAT, OVERLAYS), PinOrder.movePin(PinOrder.defaultPins, 1, MUSIC))
        assertEquals(PinOrder.defaultPins, PinOrder.movePin(PinOrder.defaultPins, 4, MUSIC))
    }
}

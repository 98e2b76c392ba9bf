/*
 * Keeps the default quick-pin tools and reorders a pin list by swapping a tool into a chosen slot.
 */
package app.dashboard

object PinOrder {
    val defaultPins: List<ChatActionRequest> = listOf(
        ChatActionRequest.MIC,
        ChatActionRequest.CAMERA, ChatActionRequest.CHAT,
        ChatActionRequest.OVERLAYS
    )

    /**
     * Returns a new list and leaves the input untouched; an index outside 0 until size returns the
     * same list. For example, [MIC, CAMERA, CHAT, OVERLAYS] with CHAT moved to 0 becomes [CHAT,
     * CAMERA, MIC, OVERLAYS].
     */
    fun movePin(pins: List<ChatActionRequest>, newIndex: Int, tool: ChatActionRequest): List<ChatActionRequest> {
        if (newIndex < 0 || newIndex >= pins.size) {
            return pins
        }
        val oldIndex = pins.indexOf(tool)
        return pins.mapIndexed { index, existing ->
            when (index) {
                newIndex -> tool
                oldIndex -> pins[newIndex]
                else -> existing
            }
        }
    }
}

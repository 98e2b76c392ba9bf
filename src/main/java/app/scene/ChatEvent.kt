package app.scene

/** The four scenes of a live show, in display order; [id] is the scene's key in a kit manifest. */
enum class ChatEvent(val id: String) {
    WAITING("waiting"),
    LIVE("live"),
    BRB("brb"),
    ENDING("ending");

    companion object {
        /** Every scene, in display order. */
        val all: List<ChatEvent> = entries.toList()
    }
}

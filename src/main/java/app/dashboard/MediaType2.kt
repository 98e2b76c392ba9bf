package app.dashboard

/** The groups of the dashboard's tools page, in display order, with the tools of each. */
enum class MediaType2(val tools: List<ChatActionRequest>) {
    AUDIO(listOf(ChatActionRequest.MIC, ChatActionRequest.MUSIC, ChatActionRequest.VOICE)),
    PICTURE(listOf(ChatActionRequest.CAMERA, ChatActionRequest.OVERLAYS, ChatActionRequest.TEXT, ChatActionRequest.IMAGE)),
    INTERACT(listOf(ChatActionRequest.CHAT, ChatActionRequest.SHARE, ChatActionRequest.MARK)),
    LIVE(listOf(ChatActionRequest.BREAK, ChatActionRequest.HEALTH, ChatActionRequest.SETTINGS)),
}

package app.share

/** What the camera live's frame panel has on air, as text lines: the run, the frame, the watermark, the components. */
object ShareItems {
    fun <T> build(sessionId: String, frameKey: String?, watermark: Boolean, items: List<T>, label: (T) -> String): List<String> =
        listOfNotNull("session=$sessionId", frameKey?.let { "frame=$it" }, "watermark".takeIf { watermark }) + items.map(label)
}

package app.live.summary

/** The counts an end-of-live summary can show, one for each field of [SummaryCounts]. */
enum class ViewerMetric {
    PEAK_VIEWERS,
    CHAT_MESSAGES,
    NEW_FOLLOWS,
    LIKES,
    VIEWS,
}

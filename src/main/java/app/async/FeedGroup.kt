package app.async

/** The groups the Facebook feed's rows are listed under. */
enum class FeedGroup {
    PAST_LIVES,
    THIS_WEEK,
    EARLIER,
}

package app.async

/** The two sections of the Facebook tab. */
enum class FacebookSection {
    LIVE,
    VIDEO,
}

package app.async

/** What a button of the Facebook videos tab's state panel asks for. */
enum class FacebookTabAction {
    LOGIN,
    GO_LIVE,
    OPEN_FACEBOOK,
    CHOOSE_PAGE,
    RETRY,
}

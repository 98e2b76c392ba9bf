package app.home

/** The home screen's destinations a sheet can send the user to, with the tab that shows each. */
enum class HomeTab(val position: Int) {
    HOME(0),
    ACCOUNTS(0),
    SHORTS(1),
}

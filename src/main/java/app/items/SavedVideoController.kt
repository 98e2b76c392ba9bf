package app.items

/**
 * The end-of-live summary's saved-video list, as its part list's tap (ClickDispatcher kind 0) uses it: the part picked
 * and the header that shows it. The summary screen that implements it is written nowhere.
 */
interface SavedVideoController {
    var selectedIndex: Int

    fun updateHeader()
}

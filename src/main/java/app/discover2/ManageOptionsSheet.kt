package app.discover2

/** The detail sheet's Manage button on the user's own channel: the sheet closes and the feed opens the user's own channels. */
object ManageOptionsSheet {
    fun show(sheet: DiscoverDetailSheet, host: FragmentHost?) {
        sheet.dismiss()
        (host as? DiscoverFeedFragment)?.openSharePicker()
    }
}

package app.preferences.ui

/** What an option sheet edits: the preference its picked value is handed back under (app.callbacks2.ActionDispatcher's last kind). */
data class OptionSheetSpec(val preferenceKey: String)

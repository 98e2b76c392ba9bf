package app.ui

/** Two text fields grouped as one form entry. */
internal data class Pair(val first: Text, val second: Text) : FormField

package app.home

/** A row of the go-live platform list (PlatformAdapter): a platform or the native ad; [itemId] tells the kind. */
sealed interface ListItem {
    val itemId: Int
}

package app.layout

/** An image given by a file path. */
data class File(val path: String) : ImageValue

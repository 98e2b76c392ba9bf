/*
 * Immutable value holding one page's id, name and page token.
 */
package app.discover

data class FacebookPage(
    val id: String,
    val name: String,
    val pageToken: String
)

/*
 * Holds a platform's feed item and whether access to it was lost.
 */
package app.discover3

import app.discover4.FeedItem

data class SlotUi(
    val platform: String,
    val state: FeedItem,
    val lostAccess: Boolean,
)

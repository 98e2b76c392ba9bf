/*
 * Feed item holding only a FeedGroup, compared by value.
 */
package app.async

data class FeedHeaderItem(val group: FeedGroup) : FeedItem

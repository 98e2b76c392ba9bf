/*
 * Holds one fetched batch of media plus the cursor for the following batch.
 */
package app.async

data class FbPage(val items: List<FbMedia>, val nextCursor: String?)

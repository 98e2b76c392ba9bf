// Stand-in for the BidMachine SDK's analytics date helper (the SDK can't be had) that
// io.bidmachine.analytics.internal.database.ExpiryDao formats its cut-off with: ISO-8601 in UTC.
package io.bidmachine.analytics.internal.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.formatDate(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)

// Stand-in for the BidMachine analytics module's reader failure (the SDK can't be had).
package io.bidmachine.analytics.internal.reader

class ReaderException(message: String?) : Exception(message)

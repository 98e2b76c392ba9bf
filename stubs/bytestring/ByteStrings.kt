// Stand-in for the BidMachine SDK's byte-string helper (the SDK can't be had) that ads.omsdk.MaskedSignalsFiller wraps
// its encoded bytes with: an okio ByteString over a copy of them.
package bytestring

import okio.ByteString
import okio.ByteString.Companion.toByteString

fun ByteArray.asByteString(): ByteString = toByteString()

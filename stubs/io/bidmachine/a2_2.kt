// Stand-in for the BidMachine SDK's log entry of a failed event (compiled name; the SDK can't be had).
package io.bidmachine

import errors.SdkError

class a2_2(private val action: Int, private val error: SdkError, private val kind: Int) {
    override fun toString(): String = "Event $action failed: ${error.description}"
}

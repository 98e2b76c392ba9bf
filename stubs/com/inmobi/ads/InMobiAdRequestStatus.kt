// Stand-in for the InMobi SDK (an ad service that can't be had): the status of a failed ad request.
package com.inmobi.ads

class InMobiAdRequestStatus(val statusCode: StatusCode, val message: String?) {
    enum class StatusCode { NO_FILL, INTERNAL_ERROR }
}

// Stand-in for BidMachine's API request callback under its compiled name (the SDK can't be had): the request's
// success (q) and failure (k), and its optional status (j).
package io.bidmachine

import apierrors.ApiError

interface c0_2 {
    fun j(): Int?

    fun k(error: ApiError)

    fun q(response: AdResponse)
}

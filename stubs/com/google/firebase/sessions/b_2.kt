// Stand-in for an R8-merged lambda class under this compiled name (its SDK can't be had); kind 7 is the Moloco bid-token
// request's headers block. The SDK's own headers are not known, so it adds none (the request keeps its content type).
package com.google.firebase.sessions

import io.ktor.http.HeadersBuilder

class b_2(val owner: Any?, val kind: Int) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) = Unit
}

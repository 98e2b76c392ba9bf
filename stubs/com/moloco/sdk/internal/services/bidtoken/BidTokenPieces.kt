// Stand-ins for the Moloco SDK's bid-token pieces under their compiled names (the SDK can't be had): the request's HTTP
// and device details (l, h_2), the token with its public key and client config (m_2), the config (g_2, with dynamic bid
// tokens on or off; f_2.a when the response has none), and the status a response that does not parse gets (-103,
// after the SDK's -100..-102 request failures).
package com.moloco.sdk.internal.services.bidtoken

import io.ktor.http.HttpStatusCode

class l

class h_2

open class f_2 {
    companion object {
        @JvmField
        val a = f_2()
    }
}

class g_2(val enableDbt: Boolean) : f_2()

class m_2(val bidToken: String, val pk: String, val config: f_2)

val HttpStatusCode.Companion.PARSE_ERROR_STATUS: HttpStatusCode
    get() = HttpStatusCode(-103, "Parse error")

// Stand-in for an HTTP client's request builder under a compiled name (the client can't be had): its headers.
package web

import params.ValuesBuilder

class RequestBuilder {
    val headers = ValuesBuilder()
}

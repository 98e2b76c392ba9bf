// Stand-in for an HTTP client's header rules under a compiled name (the client can't be had): the headers
// sent once per value rather than folded into one line.
package headers

object HeaderRules {
    val perValueHeaders: Set<String> = setOf("Set-Cookie")
}

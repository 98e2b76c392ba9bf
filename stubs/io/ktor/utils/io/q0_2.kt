// Stand-in for a compiled-name exception the build merged under Ktor's package: the DASH manifest went stale (no-arg),
// or a timed-out wait (its message).
package io.ktor.utils.io

import java.io.IOException

class q0_2(message: String = "stale manifest") : IOException(message)

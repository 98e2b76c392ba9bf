// Stand-in for a compiled-name exception the build merged under Ktor's package: the DASH manifest went stale.
package io.ktor.utils.io

import java.io.IOException

class q0_2 : IOException("stale manifest")

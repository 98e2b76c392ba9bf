// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): the loader's no-retry answer and
// its unexpected-error exception.
package loading

import java.io.IOException
import retry.RetryDecision

object TaskLoader {
    @JvmField
    val FATAL_NO_RETRY = RetryDecision(3, 0, -9223372036854775807L, false)
}

class UnexpectedLoadException(cause: Throwable?) : IOException(cause)

// Stand-in for an SDK's one-shot result holder (the SDK can't be had): whether the work succeeded, or its failure.
package concurrent

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ResultHolder {
    val succeeded = AtomicBoolean()
    val failure = AtomicReference<Throwable?>()
}

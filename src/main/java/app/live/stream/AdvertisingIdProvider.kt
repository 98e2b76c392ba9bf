package app.live.stream

import kotlinx.coroutines.channels.ProducerScope

/** What the token flows run when their channel closes (kinds 0 and 1 alike): close the producer. */
class AdvertisingIdProvider(private val scope: ProducerScope<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.close()
    }
}

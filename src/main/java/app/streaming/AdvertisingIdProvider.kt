package app.streaming

/**
 * A step handed the value an observable delivers on the main thread ([DispatchCallback] kind 0 passes each value
 * on; ProxyAdapter subscribes the page accounts presenter's action so).
 */
fun interface AdvertisingIdProvider {
    fun invoke(value: Any?)
}

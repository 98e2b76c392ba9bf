// Stand-ins for an SDK's component registry under compiled names (app.proxy.ProxyAdapter's factory role; the SDK
// can't be had): a factory asked for a component with its container, the lazily made provider a component wraps and
// a value kept for a time. Nothing is registered anywhere.
package components

interface ComponentContainer

interface Component

interface ComponentFactory {
    fun create(container: ComponentContainer): Component
}

/** A component that is the factory itself. */
class AdapterComponent(@JvmField val factory: ComponentFactory) : Component

/** A component handed out by a provider. */
class ProvidedComponent(@JvmField val provider: LazyProvider, @JvmField val kind: Int) : Component

class LazyProvider(@JvmField val kind: Int)

/** A value kept for timeoutMs after it is set. */
class TimedValue(@JvmField val timeoutMs: Long) {
    @JvmField
    var value: Any? = null
}

/** Makes the data fetcher of a local content uri (Glide's uri loader factory under the SDK's compiled names). */
interface FetcherFactory {
    fun createFetcher(uri: android.net.Uri): com.bumptech.glide.load.data.e_2
}

// Stand-in for the ad SDK's breadcrumb store: keeps the last `capacity` entry providers, oldest dropped first.
package store

class BreadcrumbStore(private val capacity: Int) {
    private val providers = ArrayDeque<() -> Any?>()

    @Synchronized
    fun add(provider: () -> Any?) {
        if (providers.size == capacity) providers.removeFirst()
        providers.addLast(provider)
    }
}

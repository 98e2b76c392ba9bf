// Stand-in for the ad SDK's task callback (under a compiled name): a finished task hands on its result.
package app.loader

interface CacheLoader {
    fun invoke(it: Runnable, value: Any?)
}

// Stand-in for an ad SDK's loader release callback (io.sentry.metrics.c_2 kind 23).
package loaders

interface ReleasableLoader {
    fun onLoaderReleased()
}

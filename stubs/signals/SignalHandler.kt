// Stand-in for an ad SDK's signal step (io.sentry.metrics.c_2 kind 26 runs it; the SCAR legacy banner views are one).
package signals

interface SignalHandler {
    fun handle(value: Any?)
}

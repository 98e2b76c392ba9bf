// Stand-in for an ad player's deferred value (no registry serves it): io.sentry.metrics.c_2 kind 8 applies the
// pending value.
package actions

open class ValueApplier {
    @JvmField
    var pendingValue: Any? = null

    @JvmField
    var value: Any? = null

    open fun applyValue(value: Any?) {
        this.value = value
    }
}

// Stand-in for the BidMachine analytics module's reader config (the SDK can't be had): only its rule type,
// which io.bidmachine.analytics.internal.lifecycle.RuleCallback pairs with a result.
package io.bidmachine.analytics

class ReaderConfig {
    class Rule
}

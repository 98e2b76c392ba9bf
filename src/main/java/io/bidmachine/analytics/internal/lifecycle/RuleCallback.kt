/*
 * Delivers the read results for all rules in one batch. Each Data entry pairs a rule with an
 * optional data hash and an optional error.
 */
package io.bidmachine.analytics.internal.lifecycle

import io.bidmachine.analytics.ReaderConfig
import io.bidmachine.analytics.internal.reader.ReaderException

interface RuleCallback {
    fun onRulesReceived(ruleData: List<Data>)

    data class Data(
        val rule: ReaderConfig.Rule,
        val dataHash: String? = null,
        val error: ReaderException? = null
    )
}

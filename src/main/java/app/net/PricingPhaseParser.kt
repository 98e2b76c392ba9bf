package app.net

import java.math.BigDecimal
import java.util.Currency

/**
 * 从 pricingPhases 解析定价：取 phases.firstOrNull()，priceMicros 按 6 位小数换算（BigDecimal.valueOf(micros,6)）。
 * 无 phase、micros<0 或 currencyCode 无法识别 → 返回 null；micros=0 → 返回 FocusListener。
 */
internal object PricingPhaseParser {
    /**
     * Only the first phase counts. Negative micros, an empty list or an unknown currency code give
     * null.
     */
    fun parse(phases: List<PricingPhase>): ChoiceClickListener? {
        val firstPhase = phases.firstOrNull() ?: return null
        val priceMicros = firstPhase.priceMicros
        if (priceMicros < 0) {
            return null
        }
        // Zero micros counts as free and returns before the currency code is checked.
        if (priceMicros == 0L) {
            return FocusListener
        }
        val currency = runCatching { Currency.getInstance(firstPhase.currencyCode) }.getOrNull()
            ?: return null
        // The scale of 6 turns micros into units exactly, so 4990000 becomes 4.990000.
        return Paid(BigDecimal.valueOf(priceMicros, 6), currency)
    }
}

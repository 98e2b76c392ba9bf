/*
 * Raw pricing phase: price in millionths of a unit plus its currency code.
 */
package app.net

internal data class PricingPhase(
    val priceMicros: Long,
    val currencyCode: String,
)

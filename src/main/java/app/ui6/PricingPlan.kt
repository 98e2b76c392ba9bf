/*
 * Describes one purchasable plan, with display strings and a best value flag.
 */
package app.ui6

data class PricingPlan(
    val key: String,
    val name: String,
    val price: String,
    val period: String,
    val isBestValue: Boolean
)

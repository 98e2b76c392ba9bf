package app.net

/**
 * The free price that PricingPhaseParser gives for zero micros.
 */
internal object FocusListener : ChoiceClickListener

package app.net

/**
 * A parsed price: FocusListener for free, Paid for an amount in a currency.
 */
internal sealed interface ChoiceClickListener

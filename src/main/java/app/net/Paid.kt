/*
 * Holds a paid price as an exact decimal amount with its currency.
 */
package app.net

import java.math.BigDecimal
import java.util.Currency

internal data class Paid(val amount: BigDecimal, val currency: Currency) : ChoiceClickListener

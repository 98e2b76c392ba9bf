/*
 * Identifier and display title of the seasonal pack chosen for today.
 */
package seasonal.calendar

data class SeasonalPack(val id: String, val title: String)

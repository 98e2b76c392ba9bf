/*
 * Sort key that names a field and says whether its order is descending.
 */
package app.discover

data class Order(
    internal val field: String,
    internal val descending: Boolean,
)

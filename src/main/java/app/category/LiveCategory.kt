/*
 * A category; an empty id makes comparisons fall back to the name.
 */
package app.category

data class LiveCategory(val id: String, val name: String, val imageUrl: String) {
    fun isIdEmpty(): Boolean = id.isEmpty()
}

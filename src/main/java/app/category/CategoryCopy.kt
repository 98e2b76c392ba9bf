/*
 * String resource ids for the picker's texts; minChars may be null.
 */
package app.category

data class CategoryCopy(
    val emptyTitle: Int,
    val emptySub: Int,
    val searchHint: Int,
    val noneFound: Int,
    val popular: Int,
    val minChars: Int?
)

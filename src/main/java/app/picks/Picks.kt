/*
 * Holds a category, an optional game and a language list, and compares and hashes them by all
 * three values, so two lists with the same elements in the same order are equal.
 */
package app.picks

class Picks(
    val category: String,
    val game: String?,
    val languages: ArrayList<String>,
) {
    override fun equals(other: Any?): Boolean =
        this === other ||
            (other is Picks && languages == other.languages && category == other.category && game == other.game)

    override fun hashCode(): Int =
        (languages.hashCode() * 31 + category.hashCode()) * 31 + (game?.hashCode() ?: 0)

    override fun toString(): String = "Picks(languages=$languages, category=$category, game=$game)"
}

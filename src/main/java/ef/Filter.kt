package ef

/** Colour filter of a short; NONE leaves the picture as it is. */
enum class Filter {
    NONE,
}

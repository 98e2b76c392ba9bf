package ads

/** Look of a short's hook text. */
enum class TextStyle2 {
    BOLD,
    BOXED,
    NEON,
    BOXED_DARK,
}

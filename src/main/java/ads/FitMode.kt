package ads

/** How a clip fills the portrait frame of a short: fitted over a blurred copy of itself, or cropped. */
enum class FitMode {
    FIT_BLUR,
    CROP,
}

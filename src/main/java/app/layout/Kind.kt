package app.layout

/** The look of one particle of a particle layer ("shape"); [key] is its JSON name. */
enum class Kind(val key: String) {
    GLOW("glow"), STREAK("streak"), EMOJI("emoji"), BEAM("beam"), SPOTLIGHT("spotlight"),
}

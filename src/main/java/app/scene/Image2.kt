package app.scene

/**
 * Either orientation image may be null; dim is kept with the images for display and hashing.
 */
data class Image2(val dim: Float, val portrait: String?, val landscape: String?) : Background {
    // Affichage et hachage dans l'ordre portrait, paysage, dim.
    override fun toString(): String = "Image(portrait=$portrait, landscape=$landscape, dim=$dim)"

    /**
     * Null images hash as 0, so an image with only portrait set and one with only landscape set
     * hash differently because of the position multiply.
     */
    override fun hashCode(): Int =
        ((portrait?.hashCode() ?: 0) * 31 + (landscape?.hashCode() ?: 0)) * 31 + dim.hashCode()
}

package app.garvavex

/** What the setup dialog hands back when a stream starts. */
data class SetupData(
    val title: String,
    val camera: Boolean,
    val cover: String?,
    val privacyIndex: Int?,
    val description: String?,
    val metaPicked: Boolean,
) {
    /**
     * Spells out every field in the same format as the data class default, under the name Data.
     */
    override fun toString(): String =
        "Data(title=$title, camera=$camera, cover=$cover, privacyIndex=$privacyIndex, description=$description" +
            ", metaPicked=$metaPicked)"
}

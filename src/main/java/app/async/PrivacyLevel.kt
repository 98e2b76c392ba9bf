package app.async

/** Privacy of a Facebook video; only public videos can be embedded. */
enum class PrivacyLevel {
    PUBLIC;

    companion object {
        /** The level of a Graph `privacy.value` ("EVERYONE" is public); null for any other or none. */
        fun of(value: String?): PrivacyLevel? = if (value == "EVERYONE") PUBLIC else null
    }
}

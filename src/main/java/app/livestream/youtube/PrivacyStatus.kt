package app.livestream.youtube

/** A broadcast's privacy, as the YouTube Data API words it ("public", "unlisted", "private"). */
enum class PrivacyStatus(val apiValue: String) {
    PUBLIC("public"),
    UNLISTED("unlisted"),
    PRIVATE("private");

    companion object {
        /** The status of an API value, or null for none or an unknown one. */
        fun fromString(value: String?): PrivacyStatus? =
            entries.firstOrNull { it.apiValue.equals(value, ignoreCase = true) }

        /** As [fromString], public when the value is missing or unknown (the detail sheet's default too). */
        fun fromApi(value: String?): PrivacyStatus = fromString(value) ?: PUBLIC
    }
}

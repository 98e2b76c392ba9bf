package app.async

/** Privacy of a Facebook video; only public videos can be embedded. */
enum class PrivacyLevel {
    PUBLIC,
}

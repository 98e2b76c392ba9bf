package app.discover2

/** Sign-in prompt row for a platform. */
data class SignIn(val platform: String) : UiState { override val key: String get() = "sign_in_$platform" }

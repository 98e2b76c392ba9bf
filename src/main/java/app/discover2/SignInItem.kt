package app.discover2

/** Sign-in prompt row for a platform. */
data class SignInItem(val platform: String) : UiState { override fun getKey(): String = "sign_in_$platform" }

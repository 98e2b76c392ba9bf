package app.async

import com.dalnetix.lily.live.model.UserModel

/**
 * Defaults start with no account, the LIVE section, empty listings and page availability not yet
 * known (null).
 */
data class UiState(
    val account: UserModel? = null,
    val section: FacebookSection = FacebookSection.LIVE,
    val lives: Listing = Listing(),
    val videos: Listing = Listing(),
    val hasPages: Boolean? = null,
) {
    /** True when there is no account or the account is a personal one. */
    fun isPersonalOrNull() = when {
        // Only an explicit false counts as non-personal; a null account or null result falls
        // through to true.
        account?.isPersonal() == false -> false
        else -> true
    }
}

/*
 * Keeps volatile privacy settings and a provider, plus a fixed list of four LoadingRow defaults.
 */
package ads.omsdk

import com.facebook.j0_2

class ActionState {
    @Volatile
    var state: PublisherPrivacySettings? = null

    @Volatile
    var provider: j0_2? = null

    /**
     * action gets the current, possibly null, value, and its result replaces it.
     */
    fun updateState(action: (PublisherPrivacySettings?) -> PublisherPrivacySettings) {
        state = action(state)
    }

    companion object {
        @JvmField
        val DEFAULT_ITEMS: List<LoadingRow> =
            listOf(
                LoadingRow(1),
                LoadingRow(3),
                LoadingRow(2),
                LoadingRow(0)
            )
    }
}

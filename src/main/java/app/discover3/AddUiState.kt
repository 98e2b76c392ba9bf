/*
 * Immutable snapshot of an add flow: platform, step, optional error, candidate and selected
 * channels, languages, category, game and busy flag.
 */
package app.discover3

import com.dalnetix.lily.live.discover.data.ChannelInfo

data class AddUiState(
    val platform: String,
    val step: AddStep,
    val error: AddError?,
    val candidates: List<ChannelInfo>,
    val selected: ChannelInfo?,
    val mainLanguage: String,
    val secondLanguage: String?,
    val category: String?,
    val game: String?,
    val busy: Boolean,
)

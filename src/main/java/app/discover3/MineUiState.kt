/*
 * Immutable snapshot of the mine screen: its slots plus loading, error and busy flags.
 */
package app.discover3

data class MineUiState(
    val slots: List<MineSlot>,
    val loading: Boolean,
    val error: Boolean,
    val busy: Boolean,
)

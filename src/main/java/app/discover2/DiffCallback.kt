/*
 * Feed rows match by key; full equality decides whether a matched row rebinds.
 */
package app.discover2

import androidx.recyclerview.widget.DiffUtil

class DiffCallback : DiffUtil.ItemCallback<UiState>() {
    override fun areItemsTheSame(a: UiState, b: UiState) = a.key == b.key
    override fun areContentsTheSame(a: UiState, b: UiState) = a == b
}

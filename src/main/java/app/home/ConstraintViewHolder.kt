/*
 * Wraps a settings-item binding, passing its root, cast to ConstraintLayout, upward.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SettingsItemBinding

class ConstraintViewHolder(
    val binding: SettingsItemBinding
) : AdViewHolder(binding.root as ConstraintLayout)

/*
 * List preference for the microphone source that gives the option sheet its description array and
 * a fixed source value of "5". It also dims the whole row while the preference is disabled.
 */
package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.util.AttributeSet

import com.dalnetix.lily.live.R

import androidx.preference.PreferenceViewHolder

class MicSourcePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : OptionSheetPreference(context, attrs) {

    override val descArrayRes: Int = R.array.mic_source_desc_array
    override val sourceValue: String = "5"

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The row is dimmed to 45% opacity while it is disabled.
        holder.itemView.alpha = if (isEnabled) 1f else 0.45f
    }
}

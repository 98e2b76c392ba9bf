/*
 * An editable text preference whose summary row shows at most two lines, cut off with an ellipsis
 * at the end.
 */
package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceViewHolder

class DescriptionPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EditTextPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // If the summary view is missing or is not a TextView, it keeps whatever the superclass
        // binding gave it.
        holder.findViewById(android.R.id.summary)?.apply {
            if (this is TextView) {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }
}

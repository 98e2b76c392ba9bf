package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import app.discover3.ClickDispatcher

/**
 * The "save the live video" switch of the settings screen. Its summary line opens the saved
 * videos through [permissionsHandler], which the settings screen sets.
 */
class SaveVideoPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchPreferenceCompat(context, attrs) {

    var permissionsHandler: (() -> Any)? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.findViewById(android.R.id.summary)?.setOnClickListener(ClickDispatcher(this, 12))
    }
}

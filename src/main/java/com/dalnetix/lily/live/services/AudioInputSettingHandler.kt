/*
 * Applies a picked audio input option: saves its value to the settings store, mutes the mic only
 * for -1, and warns on 1 or 2.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R

class AudioInputSettingHandler(
    private val values: List<String>,
    private val service: BaseServiceWrapper,
) : (Int, String?, Int, String) -> Unit {

    override fun invoke(
        index: Int,
        text: String?,
        position: Int,
        newText: String,
    ) {
        // An out-of-range position falls back to "0", which neither mutes nor warns.
        val value = values.getOrNull(position) ?: "0"

        service.settingsStore().audioGameInput = value

        service.micMuted = value.toIntOrNull() == -1

        when (value.toIntOrNull()) {
            1,
            ->
                service.sendMessage(service.getString(R.string.warning_for_internal_audio_message))
            2 -> service.sendMessage(service.getString(R.string.warning_for_internal_audio_message))
        }
    }
}

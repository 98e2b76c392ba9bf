package com.dalnetix.lily.live.services

import android.widget.EditText
import app.file.io.FileLoader
import java.io.File
import app.effects.ValueMapper

suspend fun saveDraft(
    owner: DefaultRecorderService,
    titleField: EditText,
    bodyField: EditText,
    flagW: Boolean,
    flagX: Boolean,
    flagY: Boolean,
    flagZ: Boolean,
) {
    // Any failure while loading the thumbnail leaves it null.
    val thumb =
        try {
            FileLoader.loadFile(
                owner,
                owner.thumbnailFile!!,
                ValueMapper(24),
            ) as? File
        } catch (e: Exception) {
            null
        }
    // Field text is read here, after the thumbnail load has suspended, so later edits are
    // included.
    owner.getBroadcastManager().startBroadcast(
        owner,
        titleField.text.toString(),
        bodyField.text.toString(),
        flagW,
        flagX,
        flagY,
        flagZ,
        thumb,
    )
}

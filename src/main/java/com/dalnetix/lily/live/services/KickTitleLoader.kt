package com.dalnetix.lily.live.services

import app.live.stream.KickChannelLoader
import app.kick.BroadcastInfo
import app.kick.KickStreamInfo
import app.kick.Success

class KickTitleLoader(private val service: KickService) {

    /** Lädt die Kick-Sendungsdaten, füllt ein leeres Titel-Textfeld und übergibt die Daten an die Ansicht. */
    suspend fun loadTitle() {
        val repository = service.kickRepository()
        val result = repository.loadChannel(KickChannelLoader(repository, 1))
        if (result is Success<*>) {
            // A null value ends the load without touching the title field or the info panel.
            val broadcast = result.value as BroadcastInfo? ?: return
            val titleEditText = service.binding().edtTitle
            // Only an empty or blank title is filled, so text the user already typed is never
            // overwritten.
            if (titleEditText.text.isNullOrBlank()) {
                broadcast.title?.let { title ->
                    titleEditText.setText(title)
                }
            }
            // The panel is bound even when the broadcast has no title.
            service.streamInfoPanel().applyChannel(broadcast)
        }
    }

    /** Lädt die aktuellen Streamdaten; bei einem Fehlschlag wird das Ergebnis an den Dienst gemeldet. */
    suspend fun loadStreamInfo() {
        val repository = service.kickRepository()
        val result = repository.loadChannel(KickChannelLoader(repository, 0))
        if (result is Success<*>) {
            service.kickStreamInfo = result.value as KickStreamInfo?
            service.showStreamInfo()
        } else {
            // On any non-success result the error is reported first and the stream is then
            // finished.
            service.handleError(result)
            service.finishStream()
        }
    }
}

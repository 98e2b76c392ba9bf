/*
 * Joins the chosen ingest's RTMP base with the stream key; either input not being Success yields
 * Error.
 */
package app.live.stream

import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.RestreamIngests
import com.dalnetix.lily.live.model.SelectedIngest

/** Resolve the chosen ingest + broadcast key into a full RTMP url. */
fun resolveRtmpUrl(
    selectedIngest: DataResult<*>,
    streamKey: DataResult<*>,
    repository: LiveStreamRepository
): DataResult<*> {
    if (selectedIngest !is DataResult.Success || streamKey !is DataResult.Success) return DataResult.Error("no data")
    // The base falls back from the ingest matching the selected id, to the one named Autodetect,
    // to repository.ingestUrl.
    @Suppress("UNCHECKED_CAST")
    val ingests = repository.ingests as List<RestreamIngests>?
    val rtmpUrl = ingests?.firstOrNull { (selectedIngest.value as SelectedIngest).ingestId == it.id }?.rtmpUrl
        ?: ingests?.firstOrNull { "Autodetect" == it.name }?.rtmpUrl
        ?: repository.ingestUrl
    return DataResult.Success("$rtmpUrl/${streamKey.value}")
}

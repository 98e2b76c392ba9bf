/*
 * Runs one of two Facebook live-video coroutines for FacebookService, selected by _kind. The
 * single-argument constructor gives kind 0, which observes the current stream's live video. The
 * three-argument constructor gives kind 1, which updates the given video with a chosen privacy and
 * an optional thumbnail. Both collect a repository flow on Dispatchers.IO into a collector bound
 * to the service.
 */
package com.dalnetix.lily.live.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class FacebookBroadcastCoroutine(private val _service: FacebookService, private val _videoId: String?, private val _sourceLiveVideoId: String?, private val _kind: Int) : suspend (CoroutineScope) -> Unit {
    constructor(service: FacebookService) : this(service, null, null, 0)

    constructor(service: FacebookService, videoId: String?, sourceLiveVideoId: String?) : this(service, videoId, sourceLiveVideoId, 1)

    override suspend fun invoke(scope: CoroutineScope) {
        if (_kind == 0) {
            scope.connectAfterDelay()
        } else {
            scope.uploadAndConnect()
        }
    }

    private suspend fun CoroutineScope.connectAfterDelay() {
        val liveId = _service.currentStream?.liveVideoId ?: "0"
        val videoId = _service.currentStream?.videoId ?: "0"
        // If the stream controller is not ready, this waits a single 2 seconds; readiness is not
        // checked again before observing.
        if (!_service.streamController().isReady()) {
            delay(2000)
        }
        _service.facebookRepository().observeLiveVideo(liveId, videoId)
            .flowOn(Dispatchers.IO)
            .collectLatest(LiveVideoStatusCollector(_service))
    }

    private suspend fun CoroutineScope.uploadAndConnect() {
        _service.showProgress()
        val privacyOptions = _service.privacyOptions
        // The privacy falls back to "Public" when no options exist or the spinner index lies
        // outside the list.
        val privacy = if (privacyOptions != null) (privacyOptions.getOrNull(_service.settingsBinding().privacySpinner.selectedIndex) ?: "Public") else "Public"
        _service.selectedPrivacy = privacy
        // Without a thumbnail, a null image part is passed to the update.
        val imagePart = if (_service.thumbnail != null) withContext(Dispatchers.IO, ThumbnailFileLoader(_service, 10485760L)) else null
        _service.facebookRepository().updateLiveVideo(_videoId, _sourceLiveVideoId, _service.selectedPrivacy, imagePart)
            .flowOn(Dispatchers.IO)
            .collectLatest(LiveVideoUpdateCollector(_service))
    }

}

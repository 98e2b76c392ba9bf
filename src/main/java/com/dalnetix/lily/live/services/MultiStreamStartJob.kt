package com.dalnetix.lily.live.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MultiStreamService.startMultiStreamJob() {
    showLoading()

    val title = binding.edtTitle.text.toString()
    val description = binding.edtDescription.text.toString()

    // Each selected platform adds one flow; the order of the list sets the order of results passed
    // to handleStartResults.
    val uploadJobs = ArrayList<Flow<*>>()

    // The thumbnail is kept below 2 MB before it is uploaded.
    val thumbnailFile: File? = if (thumbnail == null) {
        null
    } else {
        // 2_097_152 bytes is 2 MiB (2 × 1024 × 1024).
        withContext(Dispatchers.IO) { compressThumbnail(2_097_152L) }
    }

    if (isYouTubeSelected) {
        uploadJobs.add(
            youTubeRepository.createBroadcast(
                youTube!!, title, description, "public", thumbnailFile, true
            )
        )
    }
    if (isFacebookSelected) {
        uploadJobs.add(
            facebookRepository.createLiveVideo(title, description, "Public", thumbnailFile)
        )
    }
    if (isTwitchSelected) {
        val titleFlow = twitchRepository.setTitleFlow(title)
        val streamKeyFlow = twitchRepository.streamKeyFlow()
        uploadJobs.add(
            combine(streamKeyFlow, titleFlow) { streamKey, _ -> streamKey }
        )
    }
    if (isRtmpSelected) {
        // With no saved RTMP data that target adds no entry, so the results list is shorter by
        // one.
        rtmpRepository.getRtmpData()?.let { uploadJobs.add(flowOf(it)) }
    }

    showLoading()

    val flows = uploadJobs.toList().toTypedArray()
    // combine emits only after every flow has produced a value (and never with no flows, so no
    // flow means no results at once), and collectLatest cancels an earlier handleStartResults
    // when a newer result set arrives.
    if (flows.isEmpty()) return handleStartResults(emptyList())
    combine(*flows) { results -> results.toList() }
        .flowOn(Dispatchers.IO)
        .collectLatest { results -> handleStartResults(results) }
}

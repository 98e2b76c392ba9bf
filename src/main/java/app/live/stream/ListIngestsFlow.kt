package app.live.stream

import app.ads.tasks.VideoStorage
import app.dispatch3.MediaAdapterFactory
import kotlinx.coroutines.flow.FlowCollector

/** Emit the short videos when [index] is 0, otherwise the non-short videos. */
suspend fun FlowCollector<Any?>.listIngestsFlow(index: Int, factory: MediaAdapterFactory) {
    emit(
        if (index == 0) VideoStorage.listShortVideos(factory.context)
        else VideoStorage.listNonShortVideos(factory.context)
    )
}

package com.dalnetix.lily.live.model

import com.google.api.services.youtube.model.IngestionInfo
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTubeEventDataTest {

    /** The JSON is read back by the token/dialog screens: "mIngestionAddress", "mLiveChatId", "mEvent" (itself JSON). */
    @Test
    fun eventJsonCarriesWhatTheStreamScreensRead() {
        val broadcast = LiveBroadcast().setId("b1").setSnippet(LiveBroadcastSnippet().setLiveChatId("chat9"))
        val ingestion = IngestionInfo().setIngestionAddress("rtmp://a.rtmp.youtube.com/live2").setStreamName("key-1")
        val json = JSONObject(YouTubeEventData.mapper(broadcast, ingestion).convertToJson())
        assertEquals("rtmp://a.rtmp.youtube.com/live2", json.getString("mIngestionAddress"))
        assertEquals("chat9", json.getString("mLiveChatId"))
        assertEquals("b1", JSONObject(json.getString("mEvent")).getString("id"))
    }
}

package app.twitch.clip

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipDownloadResolverTest {

    @Test
    fun theMatchingEntryGivesItsUrlsAndStatusesMapToTheirOutcomes() {
        val body = JSONObject(
            """{"data":[{"clip_id":"other","landscape_download_url":"https://x/o.mp4"},
               {"clip_id":"c1","landscape_download_url":"https://x/l.mp4","portrait_download_url":" "}]}"""
        )
        assertEquals(DownloadReady("https://x/l.mp4", null), ClipDownloadResolver.resolveClipUrl("c1", body, 200))
        assertEquals(DownloadNotFound, ClipDownloadResolver.resolveClipUrl("c2", body, 200))
        assertEquals(DownloadNotFound, ClipDownloadResolver.resolveClipUrl("c1", null, 200))
        assertEquals(DownloadUnauthorized, ClipDownloadResolver.resolveClipUrl("c1", null, 401))
        assertEquals(DownloadNotFound, ClipDownloadResolver.resolveClipUrl("c1", null, 403))
        assertEquals(DownloadFailed("helix clips/downloads: HTTP 500"), ClipDownloadResolver.resolveClipUrl("c1", null, 500))
    }
}

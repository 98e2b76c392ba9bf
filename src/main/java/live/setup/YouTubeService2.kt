package live.setup

import com.google.api.services.youtube.YouTube

/**
 * [SetupRequest] backed by a [com.google.api.services.youtube.YouTube] client.
 */
class YouTubeService2(val youTube: YouTube) : SetupRequest

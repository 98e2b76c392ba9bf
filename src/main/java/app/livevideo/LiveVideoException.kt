package app.livevideo

import com.dalnetix.lily.live.model.LiveVideoModel

/** A broadcast that is no longer live: carries its video so that the screen can show what it ended as. */
class LiveVideoException(val liveVideo: LiveVideoModel) : Exception("the live stream has ended")

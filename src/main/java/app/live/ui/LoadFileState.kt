package app.live.ui

import com.dalnetix.lily.live.model.VideoFile

/** Where the Saved page's file reads are: nothing read yet, or the saved videos found. */
sealed class LoadFileState {
    object Idle : LoadFileState()

    class LoadCompletedState(val files: ArrayList<VideoFile>) : LoadFileState()
}

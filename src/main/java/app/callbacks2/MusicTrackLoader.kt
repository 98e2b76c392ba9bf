package app.callbacks2

/**
 * The editor's music clips and the selected one. A clip set from a picked file spans the given
 * range at full volume.
 */
class MusicTrackLoader(var range: SourceRange) {
    @JvmField var clips: List<MusicClip> = emptyList()
    @JvmField var selectedStart: Long? = null
    /** Plays the clips under the preview. */
    lateinit var playerController: MusicPlayerController
    private var nextId = 1L

    /** The range the next clip spans (app.live.stream.DispatchingFunction kind 10). */
    fun load(range: SourceRange) {
        this.range = range
    }

    fun setMusic(durationMs: Long, uri: String, title: String, credit: String?, trackFile: String?) {
        val clip = MusicClip(nextId++, uri, title, durationMs, credit, trackFile, range, 1f)
        clips = clips + clip
        selectedStart = clip.id
    }
}

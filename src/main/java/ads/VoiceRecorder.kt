package ads

import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import java.io.File

/**
 * Records a voice-over from the microphone into an AAC file of [dir] (the cache folder by default).
 * [stop] hands back the take, or null when nothing usable was recorded.
 */
class VoiceRecorder(private val context: Context, private val dir: File = context.cacheDir) {

    /** A finished recording: its file and its length. */
    data class Take(val file: File, val durationMs: Long)

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L

    fun isRecording(): Boolean = recorder != null

    /** Starts a new take; false when the microphone could not be opened. */
    fun start(): Boolean {
        if (recorder != null) return true
        dir.mkdirs()
        val out = File(dir, "voice_${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder(context)
        return try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(out.path)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
            file = out
            startedAt = SystemClock.elapsedRealtime()
            true
        } catch (e: Exception) {
            mediaRecorder.release()
            out.delete()
            false
        }
    }

    /** Ends the take. A take shorter than [MIN_TAKE_MS], or one the recorder failed to close, is deleted. */
    fun stop(): Take? {
        val mediaRecorder = recorder ?: return null
        val out = file
        recorder = null
        file = null
        val durationMs = SystemClock.elapsedRealtime() - startedAt
        val closed = runCatching { mediaRecorder.stop() }.isSuccess
        mediaRecorder.release()
        if (out == null) return null
        if (!closed || durationMs < MIN_TAKE_MS) {
            out.delete()
            return null
        }
        return Take(out, durationMs)
    }

    companion object {
        const val MIN_TAKE_MS = 500L
    }
}

/*
 * Collects 16-bit little-endian PCM into a fixed 1024-sample ring and tracks the sample count and
 * stream rate, with a Hann window and FFT arrays of the same size. dispatch takes a new sample
 * rate and resets the count, and release stops the buffer and clears the count.
 */
package app.media.handlers

import app.camera.Channel2
import broadcast.StreamConfig

class PcmRingBuffer : Channel2 {

    override fun dispatch(config: StreamConfig) {
        sampleRate = config.sampleRate
        sampleCount = 0L
    }

    override fun release() {
        running = false
        sampleCount = 0L
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean = enabled

    val pcmBuffer = ShortArray(1024)
    var writeIndex = 0
    @Volatile var sampleCount = 0L
    @JvmField @Volatile var enabled = false
    @Volatile var running = true
    var sampleRate = 44100
    val fftReal = FloatArray(1024)
    val fftImag = FloatArray(1024)

    // Hann window over the 1024-sample buffer.
    val hannWindow: FloatArray

    init {
        val window = FloatArray(1024)
        for (i in 0 until 1024) {
            val half = 0.5
            // Each value is 0.5 − 0.5·cos(2πi/1023): 0 at i 0 and 1023, and close to 1 in the
            // middle.
            window[i] = (half - Math.cos(i * 6.283185307179586 / 1023) * half).toFloat()
        }
        hannWindow = window
    }

    override fun write(count: Int, pcm: ByteArray) {
        synchronized(pcmBuffer) {
            var i = 0
            // A trailing odd byte is ignored.
            while (i + 1 < count) {
                // The low byte is masked to unsigned while the high byte keeps its sign, which
                // gives a signed 16-bit sample.
                val sample = ((pcm[i].toInt() and 0xFF) or (pcm[i + 1].toInt() shl 8)).toShort()
                pcmBuffer[writeIndex] = sample
                // Wraps at 1024, overwriting the oldest samples.
                writeIndex = (writeIndex + 1) % pcmBuffer.size
                i += 2
            }
        }
        // Adds count/2 outside the lock.
        sampleCount += (count / 2).toLong()
    }
}

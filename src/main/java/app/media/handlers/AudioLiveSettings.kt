package app.media.handlers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import app.live.visualizer.BarRenderer
import app.live.visualizer.CoverArtRenderer
import app.live.visualizer.OverlayRenderer
import app.live.visualizer.ThemeGradientRenderer
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity
import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme

/**
 * The audio live's picture: the scene (theme gradient, cover art, level bars, the camera's corner) that
 * SceneRenderLoop paints on the screen's stream surface. Fields are volatile so other threads can set them, and draw
 * is synchronized so one frame renders at a time.
 */
class AudioLiveSettings {
    @Volatile var trackTitle: String? = null
    @Volatile var artistName: String? = null
    @Volatile var coverArt: Bitmap? = null
    @Volatile var activityRef: AudioLiveActivity? = null
    @Volatile var audioBuffer: PcmRingBuffer? = null
    @Volatile var lastFrame: FrameCapture? = null
    @Volatile var sceneTheme: SceneTheme = SceneThemes.themes.first()
    @Volatile var corner: PipCorner = PipCorner.BOTTOM_RIGHT

    val drawables = listOf(
        ThemeGradientRenderer(),
        CoverArtRenderer(),
        BarRenderer(),
        OverlayRenderer(0),
        OverlayRenderer(1)
    )
    
    val renderParams = SceneState().apply {
        radii = FloatArray(32)
        theme = SceneThemes.themes.first()
        layer = corner
        offsetX = 1080.0f
        offsetY = 1920.0f
    }

    val targets = FloatArray(32)
    val barSmoother = FloatArray(32)
    val leftSmoother = FloatArray(1)
    val rightSmoother = FloatArray(1)

    @Synchronized
    fun draw(canvas: Canvas, timestamp: Long) {
        val act = activityRef?.audioEngine
        val left = act?.leftLevel ?: 0.0f
        val right = act?.rightLevel ?: 0.0f
        
        val state = renderParams
        state.startTime = timestamp
        state.theme = sceneTheme
        state.name = trackTitle
        state.label = artistName
        state.background = coverArt
        
        val frame = lastFrame
        state.foreground = frame?.latestBitmap
        // True when there is no frame capture, when no frame has arrived yet (lastFrameTime 0
        // counts as stale), or when the last frame is over 1000 ms old.
        state.selected = frame == null || (if (frame.lastFrameTime == 0L) Long.MAX_VALUE else SystemClock.elapsedRealtime() - frame.lastFrameTime) > 1000L
        
        state.layer = corner

        val l = leftSmoother
        l[0] = kotlin.collections.unsigned.a.w(left, l[0], if (left > l[0]) 0.55f else 0.12f, l[0])
        state.centerX = l[0]
        
        val r = rightSmoother
        r[0] = kotlin.collections.unsigned.a.w(right, r[0], if (right > r[0]) 0.55f else 0.12f, r[0])
        state.centerY = r[0]
        
        computeBars(left, right, timestamp)
        
        // Scene is laid out in a 1080x1920 coordinate space
        canvas.save()
        // On a 540x960 canvas both scale factors are 0.5.
        canvas.scale(canvas.width / 1080.0f, canvas.height / 1920.0f)
        
        for (drawable in drawables) {
            drawable.draw(canvas, renderParams)
        }
        
        canvas.restore()
    }

    fun computeBars(left: Float, right: Float, timestamp: Long) {
        val buffer = audioBuffer
        
        // The spectrum path needs at least 1024 buffered samples and enabled false; otherwise the
        // sine fallback below runs.
        if (buffer != null && buffer.sampleCount >= 1024L && !buffer.enabled) {
            val real = buffer.fftReal
            val imag = buffer.fftImag
            
            // Copy the last 1024 samples from the ring buffer, applying the window
            synchronized(buffer.pcmBuffer) {
                // The index wraps at 1024, so pcmBuffer must hold at least 1024 samples; reading
                // starts at writeIndex and walks the ring in order.
                var index = buffer.writeIndex
                for (i in 0 until 1024) {
                    // Divides by 32768 to bring 16-bit samples into about -1..1 before windowing.
                    real[i] = (buffer.pcmBuffer[index] / 32768.0f) * buffer.hannWindow[i]
                    imag[i] = 0.0f
                    index = (index + 1) % 1024
                }
            }
            
            // In-place radix-2 FFT: bit-reversal permutation
            val n = real.size
            var j = 0
            for (i in 0 until n - 1) {
                if (i < j) {
                    var t = real[i]
                    real[i] = real[j]
                    real[j] = t
                    t = imag[i]
                    imag[i] = imag[j]
                    imag[j] = t
                }
                var k = n shr 1
                while (k in 1..j) {
                    j -= k
                    k = k shr 1
                }
                j += k
            }
            
            // Butterfly passes
            var length = 2
            while (length <= n) {
                // Twiddle step is -2π/length; (re, im) is rotated by it after each butterfly.
                val angle = -6.283185307179586 / length.toDouble()
                val sin = Math.sin(angle)
                val cos = Math.cos(angle)
                var start = 0
                while (start < n) {
                    var m = length / 2
                    var angleSin = sin.toFloat()
                    var angleCos = cos.toFloat()
                    var im = 0.0f
                    var re = 1.0f
                    var idx = 0
                    while (idx < m) {
                        val u = real[start + idx]
                        val v = imag[start + idx]
                        val cos2 = re * real[start + idx + m] - im * imag[start + idx + m]
                        val sin2 = re * imag[start + idx + m] + im * real[start + idx + m]
                        real[start + idx] = u + cos2
                        imag[start + idx] = v + sin2
                        real[start + idx + m] = u - cos2
                        imag[start + idx + m] = v - sin2
                        val nextSin = re * angleCos - im * angleSin
                        im = im * angleCos + re * angleSin
                        re = nextSin
                        idx++
                    }
                    start += length
                }
                length = length shl 1
            }
            
            // Map the 32 bars onto log-spaced bins between 60 Hz and 12 kHz
            val binsPerFreq = buffer.sampleRate.toFloat() / 1024.0f
            var startBin = (60.0f / binsPerFreq).toInt()
            if (startBin < 1) startBin = 1
            // Capped at 511, the last bin below Nyquist for 1024 points.
            val endBin = Math.min((12000.0f / binsPerFreq).toInt(), 511)
            
            val logStart = Math.log(startBin.toFloat().toDouble()).toFloat()
            val logRange = Math.log(endBin.toFloat().toDouble()).toFloat() - logStart
            
            for (i in 0 until 32) {
                val binStart = Math.exp((logRange * i.toFloat() / 32.0f + logStart).toDouble()).toInt().coerceIn(startBin, endBin)
                // binEnd is kept past binStart so every bar reads at least one bin, even where log
                // spacing is narrower than a bin.
                val binEnd = Math.exp((logRange * (i + 1).toFloat() / 32.0f + logStart).toDouble()).toInt().coerceIn(binStart + 1, endBin + 1)
                
                var maxMag = 0.0f
                var k = binStart
                while (k < binEnd) {
                    maxMag = Math.max(maxMag, Math.sqrt((real[k] * real[k] + imag[k] * imag[k]).toDouble()).toFloat())
                    k++
                }
                
                // Magnitude is scaled by 6 and clamped to 0..1.
                targets[i] = (maxMag * 6.0f).coerceIn(0.0f, 1.0f)
            }
        } else {
            // No spectrum available: animate the bars with a sine wave scaled by the levels
            val maxLevel = Math.max(left, right)
            val timeVal = timestamp.toFloat() / 1000.0f
            
            for (i in 0 until 32) {
                // Neighbouring bars are 0.9 rad apart in phase.
                val value = (Math.sin((timeVal * 2.4f + i.toFloat() * 0.9f).toDouble()).toFloat() * 0.5f + 0.5f) * maxLevel
                // The 0.03 keeps a small visible floor when both levels are 0.
                targets[i] = (value + 0.03f).coerceIn(0.0f, 1.0f)
            }
        }
        
        // barSmoother holds the displayed bar values between frames and is updated in place.
        val limit = barSmoother.size
        for (i in 0 until limit) {
            val t = targets[i]
            val data = barSmoother
            val c = data[i]
            val alpha = if (t > c) 0.55f else 0.12f
            data[i] = kotlin.collections.unsigned.a.w(t, c, alpha, c)
        }
        
        // renderParams.radii receives the 32 smoothed values that the renderers read.
        System.arraycopy(barSmoother, 0, renderParams.radii, 0, 32)
    }
}

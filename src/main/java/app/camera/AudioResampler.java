/*
 * Converts little-endian 16-bit interleaved PCM into source.channels channels and, when
 * source.sampleRate differs from outputSampleRate, resamples it by linear interpolation. resample
 * unpacks the bytes into per-frame arrays, then either repacks them unchanged or steps a
 * fractional position across them. phase and lastSamples carry that position and the final frame
 * into the next call, so the chunks of one stream must be passed in order.
 */
package app.camera;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class AudioResampler {
    public final int outputSampleRate;
    public final BgMusicDecoder source;
    public final int channelCount;
    /**
     * Fractional input-frame position where the next call's first output frame is taken; updated
     * only on the interpolating path.
     */
    public double phase;
    /**
     * Last input frame of the previous interpolating call, used when the position falls before the
     * new chunk's first frame.
     */
    public short[] lastSamples;

    public AudioResampler(BgMusicDecoder source, int outputSampleRate, int channelCount) {
        this.source = source;
        this.phase = 0.0;
        this.outputSampleRate = outputSampleRate;
        this.channelCount = Math.max(1, channelCount);
    }

    public byte[] resample(ByteBuffer inputData) {
        int sourceChannels = source.channels;
        ShortBuffer inputShorts = inputData.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // Counts frames, not shorts, so a trailing partial frame is dropped; e.g. 7 shorts with
        // channelCount 2 gives 3 frames.
        int inputSampleCount = inputShorts.remaining() / channelCount;
        if (inputSampleCount <= 0) return new byte[0];

        short[][] inputFrames = (short[][]) Array.newInstance(short.class, inputSampleCount, sourceChannels);
        for (int frame = 0; frame < inputSampleCount; frame++) {
            // Maps input channels (channelCount) onto source.channels: copy when equal, repeat a
            // mono sample, average down to mono, or otherwise keep only the first two input
            // samples of each frame.
            if (channelCount == sourceChannels) {
                for (int ch = 0; ch < sourceChannels; ch++) inputFrames[frame][ch] = inputShorts.get();
            } else if (channelCount == 1) {
                short mono = inputShorts.get();
                for (int ch = 0; ch < sourceChannels; ch++) inputFrames[frame][ch] = mono;
            } else if (sourceChannels == 1) {
                long sum = 0;
                for (int ch = 0; ch < channelCount; ch++) sum += inputShorts.get();
                inputFrames[frame][0] = (short) (sum / channelCount);
            } else {
                short first = inputShorts.get();
                short second = (channelCount >= 2) ? inputShorts.get() : first;
                for (int ch = 2; ch < channelCount; ch++) inputShorts.get();
                inputFrames[frame][0] = first;
                inputFrames[frame][1] = second;
            }
        }

        int sourceSampleRate = source.sampleRate;
        if (outputSampleRate == sourceSampleRate) {
            byte[] output = new byte[inputSampleCount * sourceChannels * 2];
            ByteBuffer outputBuffer = ByteBuffer.wrap(output).order(ByteOrder.LITTLE_ENDIAN);
            for (int frame = 0; frame < inputSampleCount; frame++) {
                for (int ch = 0; ch < sourceChannels; ch++) outputBuffer.putShort(inputFrames[frame][ch]);
            }
            return output;
        }

        // Input frames advanced per output frame. Example with ratio 0.5, 4 frames and phase 0:
        // the estimate is ceil(8)+1 = 9, positions 0, 0.5 … 3.5 give 8 frames, and phase ends at
        // 4.0 − 4 = 0.
        double ratio = (double) outputSampleRate / sourceSampleRate;
        // The +1 leaves slack for rounding, and the loop also stops at this count, so
        // outputSamples is never overrun.
        int estimatedOutputFrames = (int) Math.ceil((inputSampleCount - phase) / ratio) + 1;
        if (estimatedOutputFrames < 0) estimatedOutputFrames = 0;
        short[] outputSamples = new short[estimatedOutputFrames * sourceChannels];

        double position = phase;
        int outputFrames = 0;

        while (position < inputSampleCount && outputFrames < estimatedOutputFrames) {
            int previousFrame = (int) Math.floor(position);
            double fraction = position - previousFrame;
            short[] prevFrame = (previousFrame < 0) ? lastSamples : inputFrames[previousFrame];
            int nextFrameIndex = previousFrame + 1;
            // The last frame has no successor, so it is reused and the output holds its value.
            short[] nextFrame = (nextFrameIndex < inputSampleCount) ? inputFrames[nextFrameIndex] : inputFrames[inputSampleCount - 1];
            // No earlier call has filled lastSamples yet, so the first frame stands in.
            if (prevFrame == null) prevFrame = inputFrames[Math.max(0, previousFrame)];

            for (int ch = 0; ch < sourceChannels; ch++) {
                short prevSample = prevFrame[ch];
                short nextSample = nextFrame[ch];
                double interpolated = prevSample + fraction * (nextSample - prevSample);
                short result;
                // Clamping before the cast makes out-of-range values saturate instead of wrapping.
                if (interpolated > Short.MAX_VALUE) result = Short.MAX_VALUE;
                else if (interpolated < Short.MIN_VALUE) result = Short.MIN_VALUE;
                else result = (short) Math.round(interpolated);
                outputSamples[outputFrames * sourceChannels + ch] = result;
            }

            position += ratio;
            outputFrames++;
        }

        // Carries the overshoot past this chunk into the next call, keeping the spacing even
        // across chunk boundaries.
        phase = position - inputSampleCount;
        lastSamples = inputFrames[inputSampleCount - 1];

        int resultSize = outputFrames * sourceChannels;
        byte[] resultBytes = new byte[resultSize * 2];
        ByteBuffer resultBuffer = ByteBuffer.wrap(resultBytes).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < resultSize; i++) resultBuffer.putShort(outputSamples[i]);

        return resultBytes;
    }
}

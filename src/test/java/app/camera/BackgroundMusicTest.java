package app.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    private static ByteBuffer pcm(short... samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : samples) buffer.putShort(s);
        buffer.flip();
        return buffer;
    }

    private static short[] shorts(byte[] bytes) {
        short[] out = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(out);
        return out;
    }

    private static BgMusicDecoder decoder(int sampleRate, int channels) {
        return new BgMusicDecoder(RuntimeEnvironment.getApplication(), sampleRate, channels);
    }

    @Test
    public void resamplerMapsChannelsAndRate() {
        // Same rate, mono file into a stereo decoder: each sample is duplicated.
        AudioResampler upmix = new AudioResampler(decoder(44100, 2), 44100, 1);
        assertArrayEquals(new short[] {5, 5, -7, -7}, shorts(upmix.resample(pcm((short) 5, (short) -7))));

        // Stereo file into a mono decoder: channels are averaged.
        AudioResampler downmix = new AudioResampler(decoder(44100, 1), 44100, 2);
        assertArrayEquals(new short[] {15, -1}, shorts(downmix.resample(pcm((short) 10, (short) 20, (short) -2, (short) 0))));

        // A file at twice the decoder's rate keeps every second frame.
        AudioResampler halve = new AudioResampler(decoder(24000, 1), 48000, 1);
        assertArrayEquals(new short[] {0, 200, 400}, shorts(halve.resample(pcm((short) 0, (short) 100, (short) 200, (short) 300, (short) 400, (short) 500))));
    }

    @Test
    public void resamplerCarriesPositionAcrossChunks() {
        short[] whole = shorts(new AudioResampler(decoder(32000, 1), 48000, 1)
                .resample(pcm((short) 0, (short) 30, (short) 60, (short) 90, (short) 120, (short) 150)));
        AudioResampler split = new AudioResampler(decoder(32000, 1), 48000, 1);
        short[] first = shorts(split.resample(pcm((short) 0, (short) 30, (short) 60)));
        short[] second = shorts(split.resample(pcm((short) 90, (short) 120, (short) 150)));
        short[] joined = new short[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        assertArrayEquals(whole, joined);
    }

    @Test
    public void ringBufferPadsWithSilenceAndStopsForGood() {
        BgMusicDecoder decoder = decoder(1000, 1);
        decoder.decoding = true;
        decoder.playing = true;
        decoder.feed(new byte[] {1, 2, 3});
        byte[] out = new byte[5];
        assertEquals(3, decoder.readPcm(5, out));
        assertArrayEquals(new byte[] {1, 2, 3, 0, 0}, out);

        decoder.feed(new byte[] {9});
        decoder.stop();
        assertEquals(0, decoder.readPcm(5, out));
        // After stop nothing starts again.
        decoder.start2("/nonexistent.mp3", true);
        assertEquals(null, decoder.decodeThread);
    }

    private static byte[] le(short... samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : samples) buffer.putShort(s);
        return buffer.array();
    }

    private static AudioPlayer playerWithMusic(short... music) {
        AudioPlayer player = new AudioPlayer();
        BgMusicDecoder decoder = decoder(44100, 1);
        decoder.decoding = true;
        decoder.playing = true;
        decoder.feed(le(music));
        player.mixer = decoder;
        player.volumePercent = 100;
        return player;
    }

    @Test
    public void musicIsMixedIntoMicrophoneAudioWithSaturation() {
        AudioPlayer player = playerWithMusic((short) 5000, (short) 1000);
        player.gainEnabled = false;
        byte[] mic = le((short) 30000, (short) -2000);
        player.readAndMix(mic.length, mic);
        assertArrayEquals(new short[] {32767, -1000}, shorts(mic));
        assertEquals(true, player.outputLevel > 0f);

        // Nothing left to mix: the input stays as it is and the level drops to 0.
        byte[] quiet = le((short) 7, (short) 8);
        player.readAndMix(quiet.length, quiet);
        assertArrayEquals(new short[] {7, 8}, shorts(quiet));
        assertEquals(0f, player.outputLevel, 0f);
    }

    @Test
    public void musicDucksFastUnderSpeechAndRecoversSlowly() {
        AudioPlayer player = playerWithMusic(new short[8]);
        byte[] mic = new byte[4];
        player.level = 0.5f;
        player.readAndMix(mic.length, mic);
        assertEquals(0.805f, player.gain, 1e-5f);
        player.level = 0f;
        player.readAndMix(mic.length, mic);
        assertEquals(0.81475f, player.gain, 1e-5f);
    }
}

// Stand-in for an RTMP library's audio settings of its FLV muxer (the library can't be had): the sound's channels and
// sample rate (the RTMP track copies them from the audio encoder's format).
package muxer;

public final class AudioParams {
    public int channelCount = 2;
    public int sampleRate = 44100;
}

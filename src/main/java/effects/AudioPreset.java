package effects;

/**
 * Presets of the native voice processor driven by VoiceEngine: for each, the sign applied to the
 * processing level and the formant, mix, depth, rate and gain values handed to the native side.
 * OFF, the engine's starting preset, leaves the audio untouched.
 */
public enum AudioPreset {
    OFF(0, 0f, 0f, 0f, 0f, 0f);

    public final int levelSign;
    public final float formant;
    public final float mix;
    public final float depth;
    public final float rate;
    public final float gain;

    AudioPreset(int levelSign, float formant, float mix, float depth, float rate, float gain) {
        this.levelSign = levelSign;
        this.formant = formant;
        this.mix = mix;
        this.depth = depth;
        this.rate = rate;
        this.gain = gain;
    }
}

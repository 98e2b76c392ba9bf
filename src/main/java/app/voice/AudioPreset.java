/*
 * Lists voice effect presets, each a fixed set of pitch shift, modulation and echo parameters; OFF
 * sets all six to zero.
 */
package app.voice;

public enum AudioPreset {
    OFF(0, 0, 0, 0, 0, 0),
    FEMALE(4, 0, 0, 0, 0, 0),
    MALE(-5, 0, 0, 0, 0, 0),
    KID(8, 0, 0, 0, 0, 0),
    MONSTER(-9, 0, 0, 0, 0, 0),
    /**
     * ROBOT uses only modulation, ECHO only echo, and ALIEN combines pitch, modulation and echo;
     * the other presets only shift pitch.
     */
    ROBOT(0, 60, 0.90f, 0, 0, 0),
    ECHO(0, 0, 0, 0.5f, 180, 0.45f),
    CARTOON(10, 0, 0, 0, 0, 0),
    ALIEN(3, 120, 0.70f, 0.2f, 120, 0.3f);

    /**
     * Pitch values run from -9 for MONSTER to 10 for CARTOON.
     */
    public final int pitchShift;
    public final float modulationFrequency;
    public final float modulationDepth;
    public final float echoGain;
    public final float echoDelay;
    public final float echoDecay;

    AudioPreset(int pitchShift,
                float modulationFrequency,
                float modulationDepth,
                float echoGain,
                float echoDelay,
                float echoDecay) {
        this.pitchShift = pitchShift;
        this.modulationFrequency = modulationFrequency;
        this.modulationDepth = modulationDepth;
        this.echoGain = echoGain;
        this.echoDelay = echoDelay;
        this.echoDecay = echoDecay;
    }
}

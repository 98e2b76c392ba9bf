/*
 * Defines the controls a camera recording component exposes: recording and encoding settings,
 * preview options, music playback, voice effect mode and noise filters. It also has lifecycle
 * calls to attach a Context, start, stop and take a picture. getExposure and getLevel report
 * values back to the caller.
 */
package app.camera;

import android.content.Context;

import app.voice.AudioPreset;

public interface CameraController {
    void setRecording(boolean value);
    void setFormat(int value);
    void setVolume(int value);
    void setMuted(boolean value);
    void setBitrate(int value);
    void setPath(String path);
    void setMirror(boolean value);
    void setGrid(boolean value);
    void setAutoFocus(boolean value);
    void setPlaying(boolean value);
    float getExposure();
    float getLevel();
    void setMode(AudioPreset value);
    /** The voice effect's strength, 0-100. */
    void setIntensity(int value);
    void setNoiseFilter(boolean enabled);
    void setNoiseGate(boolean enabled);


    void attach(Context context);
    void start();
    void stop();
    default void onOrientation(int rotation) {
      // no-op by default
    }
    void takePicture();
}

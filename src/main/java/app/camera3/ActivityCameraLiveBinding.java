package app.camera3;

/**
 * A logger registered with {@link CameraEventSink}: the sink writes each message that passes its
 * level filter to the Android log once for every registered logger, under the sink's tag.
 */
public final class ActivityCameraLiveBinding {
}

// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): its live settings.
package media;

public final class LiveSettings {
    public final properties.OrientationProperties properties;

    public LiveSettings(properties.OrientationProperties properties) {
        this.properties = properties;
    }
}

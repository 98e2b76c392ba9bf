// Stand-in for a media3 MediaItem part under a project name (the transformer's copy, not served): its request metadata (EMPTY: none).
package media;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();
}

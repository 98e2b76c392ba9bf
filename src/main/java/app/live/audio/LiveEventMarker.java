/*
 * Empty marker interface in the audio live package; it declares no methods.
 */
package app.live.audio;

public interface LiveEventMarker {
}

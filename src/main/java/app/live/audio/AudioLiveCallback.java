/*
 * Declares an empty interface; implementers gain no methods from it.
 */
package app.live.audio;

public interface AudioLiveCallback {}

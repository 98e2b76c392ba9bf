/*
 * Callback pair that receives a StreamStatus when the state changes or is reset.
 */
package player.state;

public interface PlaybackListener {


    public void onStateChanged(StreamStatus status);


    public void onStateReset(StreamStatus status);

}

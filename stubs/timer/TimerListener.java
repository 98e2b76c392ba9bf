// Stand-in for the VAST ad SDK's timer listener (the SDK can't be had): a tick and the end of the time.
package timer;

public interface TimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}

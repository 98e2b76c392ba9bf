// Stand-in for the MRAID SDK's countdown listener (the SDK can't be had): a tick and the end of the countdown.
package timer;

public interface CountdownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}

// Stand-in for a bundled media player library's listener-set event under its compiled name (an SDK internal that can't
// be had): the step run for each listener, which ads.CallbackDispatcher implements.
package wx;

public interface g_2 {
    void invoke(Object listener);
}

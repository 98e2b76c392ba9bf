// Stand-in for an ad SDK's player listener under its compiled name (an SDK internal that can't be had): the calls
// ads.CallbackDispatcher makes on it.
package tx;

public interface e0_2 {
    void d(int position);

    void p(t_2 item, int position);
}

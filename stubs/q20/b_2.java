// Stand-in for an ad SDK's value supplier under its compiled name (an SDK internal that can't be had), which
// ads.CallbackDispatcher implements.
package q20;

public interface b_2 {
    Object get_2();
}

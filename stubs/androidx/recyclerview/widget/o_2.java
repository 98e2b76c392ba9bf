// Stand-in for an R8-merged holder class filed under RecyclerView's package (not in the served recyclerview): the pair
// that app.ui.DispatchingClickListener kind 6 reads, [f] the tools panel to hide and [e] the provider to run then.
package androidx.recyclerview.widget;

public class o_2 {
    public Object e;
    public Object f;
}

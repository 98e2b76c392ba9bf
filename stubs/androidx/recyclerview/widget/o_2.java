// Stand-in for an R8-merged holder class filed under RecyclerView's package (not in the served recyclerview): the game
// live's floating tools panel, as services.OverlayToolsAction and app.ui.DispatchingClickListener kind 6 read it:
// [d] the live service, [f] the tools panel to hide and [e] the provider to run then.
package androidx.recyclerview.widget;

public class o_2 {
    public Object d;
    public Object e;
    public Object f;
}

// Stand-in for the VAST ad SDK's ad fetch controller (an SDK piece that can't be had): app.dispatch6.VideoAdInternal
// makes one per ad; it fetches nothing.
package app.core;

public class AdFetchController {
    public final int kind;

    public AdFetchController(int kind) {
        this.kind = kind;
    }
}

// Stand-in for the VAST ad SDK's ad request (an SDK piece that can't be had): the VAST markup it carries, which
// app.dispatch6.VideoAdInternal renders; no ad is fetched, so it carries none.
package app.request;

public class AdRequest {
    public String vastContent;

    public String getVastContent() {
        return vastContent;
    }
}

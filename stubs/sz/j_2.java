// Stand-in for a shaded ExoPlayer extractor piece of an ad SDK under its compiled name (the SDK can't be had): the default factory that app.adapters2.CardHolder's extractor takes.
// No ad player runs here (no member of it is called).
package sz;

public class j_2 {
    public static final j_2 l9 = new j_2();
}

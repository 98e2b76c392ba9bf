// Stand-in for a shaded ExoPlayer extractor piece of an ad SDK under its compiled name (the SDK can't be had): the extractor that app.adapters2.CardHolder makes with its flags.
// No ad player runs here (it extracts nothing).
package pz;

public class j_2 implements vy.k_2 {
    public j_2(sz.j_2 factory, int flags) {
    }
}

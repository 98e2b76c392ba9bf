// Stand-in for a shaded ExoPlayer extractor piece of an ad SDK under its compiled name (the SDK can't be had): an extractors factory that app.adapters2.CardHolder implements.
// No ad player runs here, so it is never called.
package vy;

public interface n_2 {
    k_2[] createExtractors_3();
}

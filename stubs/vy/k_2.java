// Stand-in for a shaded ExoPlayer extractor piece of an ad SDK under its compiled name (the SDK can't be had): a media extractor type that app.adapters2.CardHolder passes on.
// No ad player runs here (no member of it is called).
package vy;

public interface k_2 {
}

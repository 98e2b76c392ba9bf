package app.dispatch6;

/**
 * The controller a {@link VideoAdView} reports its visibility to; the ad SDK's controller (io.bidmachine.g2_2)
 * is the one kind there is.
 */
public interface AdController {
}

// Stand-in for an ad SDK's banner listener under a short package (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package bannerads;

public interface BannerListener {
}

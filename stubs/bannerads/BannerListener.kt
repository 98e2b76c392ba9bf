// Stand-in for the BidMachine banner adapter's listener under a short name (the SDK can't be had).
package bannerads

interface BannerListener

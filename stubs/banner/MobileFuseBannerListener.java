// Stand-in for the consent SDK's user part of a consent reply, under the compiled name the first commit gives it
// (a type only: no consent reply is ever received here).
package banner;

public class MobileFuseBannerListener {
}

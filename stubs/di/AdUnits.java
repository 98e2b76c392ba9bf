// Stand-in for the ad SDK's list of the app's banner ad unit ids (the camera screens read it before loading a banner;
// no ad SDK is in the build, so there are none).
package di;

public final class AdUnits {
    public static final String[] ids = new String[0];

    private AdUnits() {
    }
}

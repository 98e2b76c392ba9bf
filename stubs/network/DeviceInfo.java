// Stand-in for an ad SDK's device info under a project name (the SDK can't be had): the platform's SDK
// level.
package network;

public final class DeviceInfo {
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}

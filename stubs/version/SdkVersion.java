// Stand-in for the BidMachine network SDK's version triple under a compiled name (the SDK can't be had).
package version;

public final class SdkVersion {
    public final int major;
    public final int minor;
    public final int micro;

    public SdkVersion(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }
}

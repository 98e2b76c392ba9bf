// Stand-in for the BidMachine SDK's signal masker (the SDK can't be had) that ads.omsdk.MaskedSignalsFiller encodes
// each signal with; the SDK's masking key is not had here, so the bytes go on unchanged.
package ads.omsdk;

public class Platform {
    public byte[] encode(byte[] bytes) {
        return bytes;
    }
}

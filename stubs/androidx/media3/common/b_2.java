// Stand-in for a media3 Format under its compiled name (bundled in an ad SDK, not served): its sample
// MIME type.
package androidx.media3.common;

public final class b_2 {
    public final String sampleMimeType;

    public b_2(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}

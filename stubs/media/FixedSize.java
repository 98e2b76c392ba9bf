// Stand-in for a media library's MIME type helper (a library internal under a short package that can't be had): an
// audio MIME type counts as decoded in software.
package media;

public final class FixedSize {
    public static boolean isSoftwareMimeType(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}

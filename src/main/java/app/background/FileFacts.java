/*
 * Describes a media file's stored width and height, rotation, length and whether it needs
 * downscaling, and answers whether it displays in landscape. The constructor derives the rotated
 * flag from rotation, so equals, hashCode and toString leave it out.
 */
package app.background;

public final class FileFacts
{
    public final long durationSec;
    public final int height;
    public final boolean needsDownscale;
    public final boolean rotated;
    public final int rotation;
    public final int width;
    
    public FileFacts(final int width, final int height, final int rotation, final long durationSec, final boolean needsDownscale) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.durationSec = durationSec;
        this.needsDownscale = needsDownscale;
        // Any rotation that is not a multiple of 180 counts as rotated: 90, 270 and -90 give true,
        // while 0, 180 and 360 give false.
        this.rotated = (rotation % 180 != 0);
    }
    
    public final boolean isLandscape() {
        final int height = this.height;
        final int width = this.width;
        int displayedWidth;
        if (this.rotated) {
            displayedWidth = height;
        }
        else {
            displayedWidth = width;
        }
        int displayedHeight;
        if (this.rotated) {
            displayedHeight = width;
        }
        else {
            displayedHeight = height;
        }
        boolean landscape = true;
        // Landscape needs the displayed width, taken after swapping for rotation, to be positive
        // and larger than the displayed height. A stored 1080x1920 file with rotation 90 displays
        // as 1920x1080 and is landscape, while a square or zero-width file is not.
        if (displayedWidth <= displayedHeight || ((this.rotated) ? height : width) <= 0) {
            landscape = false;
        }
        return landscape;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileFacts)) {
            return false;
        }
        final FileFacts fileFacts = (FileFacts)o;
        return this.width == fileFacts.width && this.height == fileFacts.height && this.rotation == fileFacts.rotation && this.durationSec == fileFacts.durationSec && this.needsDownscale == fileFacts.needsDownscale;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.needsDownscale) + (((((Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.rotation)) * 31 + Long.hashCode(this.durationSec)) * 31);
    }
    
    @Override
    public String toString() {
        return "FileFacts(width=" + this.width + ", height=" + this.height + ", rotation=" + this.rotation + ", durationSec=" + this.durationSec + ", needsDownscale=" + this.needsDownscale + ")";
    }
}

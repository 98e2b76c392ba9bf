/*
 * Holds one TextOverlayData value, kept by reference and set once at construction.
 */
package app.di;

import com.dalnetix.lily.live.model.TextOverlayData;

public final class TextOverlayHolder {
    public final TextOverlayData overlay;
    
    public TextOverlayHolder(TextOverlayData textOverlayData) {
        this.overlay = textOverlayData;
    }
    
}

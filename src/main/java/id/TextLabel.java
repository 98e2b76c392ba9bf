/*
 * TextLabel holds the text, colour, placement codes and scaling settings for one label, and
 * measures and places it using the active BitmapFont of the FontCache whose fontId matches, found
 * in TextOverlay.instance.fonts. getScale feeds getHeight, getTextWidth and computePosition.
 * computePosition turns the negative placement codes into pixels, then shifts the result by half a
 * scaled glyph cell minus the scaled padding. The size methods dereference findFont's result
 * unchecked, so a matching FontCache must exist before they run.
 */
package id;

import java.util.Objects;
import java.util.UUID;
import md.ClearColor;
import geometry.Bounds;
import geometry.Size2;

public final class TextLabel {
	
    public int scaleMode;
    public float scale;
    public Size2 referenceSize;
    public String text;
    public boolean dirty;
    public Size2 screenSize;
    public Bounds position;
    public int spacing;
    public UUID fontId;
    public ClearColor color;
    
	/**
	 * Linear search that returns the first match; Objects.equals lets a null fontId match a cache
	 * whose fontId is also null.
	 */
	public final FontCache findFont() {

		UUID id = this.fontId;
        
        TextOverlay instance = TextOverlay.instance;

		for (final FontCache font : instance.fonts) {

			if (Objects.equals(font.fontId, id)) {

				return font;
			}
		}
		
		return null;
	}
	
	// higher level funcs
	
	public final int getHeight() {

		FontCache font = this.findFont();

		BitmapFont bitmapFont = font.font;
		
		float lineHeight = 0;
		
		if (bitmapFont != null) {
			
			lineHeight = bitmapFont.lineHeight;
		}
		
		// Yields 0 while the cache has no active font yet.
		return Math.round(lineHeight * this.getScale());
	}
	
    /**
     * Figures out where to place key elements based on options set.
     * @return Bounds - The bounds of the final position.
     */
    public final Bounds computePosition() {

		Bounds bounds = new Bounds(this.position);

		FontCache font = this.findFont();
		
        switch (bounds.x) {

			case -1: // centre
			{
				bounds.x = Math.round((float)this.screenSize.width / 2f);
			}
				break;
				
			case -2: // left
			{
				bounds.x = 0;
			}
				break;
				
			case -3: // right
			{
				// Right alignment takes half the text width off the screen width, e.g. a width of
				// 800 and text 100 wide give x = 750.
				float result = this.screenSize.width - this.getTextWidth() / 2f;
				
				bounds.x = Math.round(result);
			}
				break;
        }
        
        switch (bounds.y) {
        
			case -1: // centre
			{
				bounds.y = Math.round((float)this.screenSize.height / 2f);
			}
				break;
				
			case -4: // top
			{
				// Bottom maps to 0 and top to the screen height minus the scaled line height, e.g.
				// 480 - 20 = 460, so y grows upward.
				float f = this.screenSize.height - this.getHeight();

				bounds.y = Math.round(f);
			}
				break;
				
			case -5: // bottom
			{
				bounds.y = 0;
			}
				break;

			default:
				break;
        }

        BitmapFont bitmapFont = font.font;

        float cellHeight = 0f;
        
        if (bitmapFont != null) {
        	
        	cellHeight = bitmapFont.cellHeight;
        }
        
        float cellHeightWithScale = cellHeight * this.getScale();
        
        bitmapFont = font.font;
        
        float cellWidth = 0f;
        
        if (bitmapFont != null) {
        	
        	cellWidth = bitmapFont.cellWidth;
        }
        
        float cellWidthWithScale = cellWidth * this.getScale();
        
        // With cellWidth 22, scale 2 and padX 3, x gains 22 - 6 = 16; the int cast truncates
        // toward zero.
        bounds.x = (int)((cellWidthWithScale / 2f) - this.getScale() * ((bitmapFont != null) ? bitmapFont.padX : 0) + bounds.x);
        bounds.y = (int)((cellHeightWithScale / 2f) - this.getScale() * ((bitmapFont != null) ? bitmapFont.padY : 0) + bounds.y);

        return bounds;
    }

    public final synchronized float getScale() {

        // A screen height of 1080 at scale 1 with a reference height of 720 gives 1.5;
        // referenceSize is read only in the two ratio modes.
        switch (this.scaleMode) {

			case -7: // scale by height
			{
				return this.screenSize.height * this.scale / this.referenceSize.height;
			}
				
			case -6: // scale by width
			{
				float result = this.screenSize.width * this.scale / this.referenceSize.width;
				
				return result;
			}
				
			default:
			{
				return this.scale;
			}
        }
    }

    public final int getTextWidth() {

    	FontCache font = findFont();

        String text = this.text;
        
        float scale = this.getScale();
        
        float width = 0;
        
        BitmapFont bitmapFont = font.font;
        
        if (bitmapFont != null) {
        	
        	float widthWithScale = 0f;
        	
        	float sizeWithoutKerning = 0f;
        	
    		int length = text.length();
    		
        	for (int i = 0; i < length; i++) {

        		// Characters outside the printable ASCII range use the last slot.
        		int index = text.charAt(i) - 32;

        		// Slot 95 is the extra space glyph that load() measures after the 32 to 126 range.
        		if (index < 0 || index >= 96) {

        			index = 95;
        		}

        		sizeWithoutKerning += scale * bitmapFont.charWidths[index];
        	}

        	// Adds scale squared once per gap, so three characters at scale 2 add 8.
        	if (length > 1) {
            	
            	widthWithScale = (length - 1) * scale * scale;
        	}
        	

        	width = widthWithScale + sizeWithoutKerning;
        }

        return Math.round(width);
    }
    
    public synchronized final void setPosition(int x, int y) {
    	
    	// Writes into the shared Bounds in place; computePosition copies it first, so that copy is
    	// never mutated.
    	Bounds bounds = this.position;
    	
    	bounds.x = x;
    	bounds.y = y;
    }
}

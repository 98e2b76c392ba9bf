package id;

import android.content.res.AssetManager;
import android.opengl.GLES20;
import app.egl.EglHelper;
import md.ClearColor;
import geometry.Size2;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Keeps one BitmapFont per pixel size for one typeface. Sizes are scaled from screen height
 * relative to baseSize.
 */
public final class FontCache {
	
	public AssetManager assets;
	public String path;
	public Size2 currentSize; // activation size
	public Size2 baseSize; // size upon which sizes calculated from
	public int padY;
	public int padX;
	public BitmapFont font; 
	public UUID fontId;
	public ArrayList<BitmapFont> fonts;
	
	/**
	 * The pixel size is ceil(padY * height / baseSize.height). For example, padY 24, base 720 and
	 * screen 1080 give 36. Returns null if no font of that size exists.
	 */
	public final BitmapFont findFontForSize(Size2 size) {

		float scale = (float) size.height / this.baseSize.height;

		int sizeScaled = (int) Math.ceil(this.padY * scale);

		for (final BitmapFont font : this.fonts) {

			if (font.fontSize == sizeScaled) {

				return font;
			}
		}

		return null;
	}

	/**
	 * Selects (creating and loading if needed) the font for the given screen size
	 * and begins a batch with the given color and matrix.
	 */
	public final void activate(Size2 screenSize, ClearColor color, float[] matrix) {

		// End current font if in working state.
    	if (this.font != null && this.font.drawing) {
    		
			this.font.endBatch();
    	}
    	
		this.font = null;
		
		Size2 base = this.baseSize;
		
		// baseSize is only set on the first activation, so all later sizes scale from the first
		// screen size seen.
		if (base == null) {

			if (base == null) {

				this.baseSize = new Size2(screenSize);

			} else {

				base.set(screenSize);
			}
		}

		Size2 current = this.currentSize;
		
		if (current == null) {

			this.currentSize = new Size2(screenSize);

		} else {

			current.set(screenSize);
		}
		
		this.font = this.findFontForSize(screenSize);

		// resize if non-font found
		if (this.font == null) {
			
			BitmapFont font = this.findFontForSize(screenSize);

			if (font == null) {

				float scale = (float) screenSize.height / this.baseSize.height;

				int fontSize = (int) Math.ceil(this.padY * scale);

				// Font size and padX scale with the screen while padY is 0. A font whose load
				// returned false is still added, and activate then returns at the load check below
				// without starting a batch.
				font = new BitmapFont();
				font.loaded = false;
				font.drawing = false;
				UUID.randomUUID();
				font.assets = this.assets;
				font.path = this.path;
				font.fontSize = fontSize;
				font.padX = (int) Math.ceil(this.padX * scale);
				font.padY = (int) Math.ceil(0 * scale);
				font.lineHeight = 0f;
				font.descent = 0f;
				font.textureId = -1;
				font.textureSize = 0;
				font.maxCharWidth = 0f;
				font.charWidths = new float[96];
				font.regions = new Rect2[96];
				font.cellWidth = 0;
				font.cellHeight = 0;
				font.shader = null;
				font.spriteBatch = null;
				font.colorLocation = -1;
				font.textureLocation = -1;
				font.loaded = false;
				font.drawing = false;

				font.load();

				this.fonts.add(font);
			}

			this.font = font;
		}

		final BitmapFont bitmapFont = this.font;

		// A batch is only started when this font is not already drawing.
		if (bitmapFont != null && !bitmapFont.drawing) {

			if (!bitmapFont.loaded && !bitmapFont.load()) {

				return;
			}



        	// Tell OpenGL to use this program when rendering.
    		GLES20.glUseProgram(bitmapFont.shader.program);
    		
    		EglHelper.checkError("BitmapFont-activate");
    		
    		// enable drawing
    		bitmapFont.drawing = true;
    		
    		// Set color.
    		float[] colorArray = new float[4];
    		
    		// The colour is set once per batch, so a new colour needs the batch ended and activate
    		// called again.
    		colorArray[0] = color.red;
    		colorArray[1] = color.green;
    		colorArray[2] = color.blue;
    		colorArray[3] = color.alpha;
    		
    		GLES20.glUniform4fv(bitmapFont.colorLocation, 1, colorArray, 0);
    		EglHelper.checkError("BitmapFont-setColor-glUniform4fv");
    		



    		// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			EglHelper.checkError("BitmapFont-glActiveTexture");

			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapFont.textureId);
    		EglHelper.checkError("BitmapFont-glBindTexture");
			
			// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
			GLES20.glUniform1i(bitmapFont.textureLocation, 0);
    		EglHelper.checkError("BitmapFont-glUniform1i");
			
    		// assign params and get working
    		final VertexBatch spriteBatch = bitmapFont.spriteBatch;
    		
    		// Starts the batch empty. The matrix array is shared by reference, so later changes by
    		// the caller are seen by the batch.
    		spriteBatch.quadCount = 0;
    		spriteBatch.floatCount = 0;
    		spriteBatch.baseMatrix = matrix;
    		
    		EglHelper.checkError("BitmapFont-beginBatch");

		}
	}
}

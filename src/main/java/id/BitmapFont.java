package id;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import app.egl.EglHelper;
import gl.GlHelper;

import java.nio.Buffer;
import java.nio.ShortBuffer;

/**
 * Renders printable ASCII for one typeface at one pixel size into a single alpha texture of 96
 * grid cells, and batches textured quads to draw them.
 */
public final class BitmapFont {
	    
    public AssetManager assets;
    public String path;
    public int fontSize;
    public int padX;
    public int padY;
    public float lineHeight;
    public float descent;
	public int cellHeight;
	public int textureId;
	public int textureSize;
	public Rect2 regions[];
	public ShaderHandles shader;
	public float[] charWidths;
	public float maxCharWidth;
	public int cellWidth;
	public VertexBatch spriteBatch;
	public int colorLocation;
	public int textureLocation;
	public boolean loaded;
	public boolean drawing;

	/**
	 * Builds the shader program, measures the glyphs and renders them into a texture.
	 * Returns false if the resulting cell size is out of range.
	 */
	public final boolean load() {

		// Loading happens once. A call that returned false leaves loaded false, so the next call
		// builds the shader and batch again.
		if (this.loaded) {

			return true;
		}

		final char[] chars = new char[2];
		
		final Typeface tf = Typeface.createFromAsset(this.assets, this.path);

		final Paint font = new Paint();
		font.setAntiAlias(true);
		font.setTextSize(this.fontSize);
		font.setColor(Color.WHITE);
        font.setTypeface(tf);

		this.shader = new ShaderHandles();

		int program = 0;
		
		{
			int vertexShader, fragmentShader;

			// Define a simple shader program for our font.
			final String vertexShaderCode = 
						  "uniform mat4 u_MVPMatrix[24];      \n"                         // A constant representing the combined model/view/projection matrix.
						+ "attribute float a_MVPMatrixIndex; \n" 								// Matrix index into u_MVPMatrices.
						+ "attribute vec4 a_Position;     \n"		        					// Per-vertex position information we will pass in.
						+ "attribute vec2 a_TexCoordinate;\n"                                   // Per-vertex texture coordinate information we will pass in.
						+ "varying vec2 v_TexCoordinate;  \n"	        						// This will be passed into the fragment shader.
						+ "void main()                    \n"							        // The entry point for our vertex shader.
						+ "{                              \n"
						// Pass through the texture coordinate.
						+ "   int mvpMatrixIndex = int(a_MVPMatrixIndex); \n"
						+ "   v_TexCoordinate = a_TexCoordinate; \n"
						// multiply the vertex by the matrix to get the final point in
						+ "   gl_Position = u_MVPMatrix[mvpMatrixIndex]   \n"               // normalized screen coordinates.
						+ "               * a_Position;   \n"
						+ "}                              \n";
			
			// Only the texture alpha is read, since the bitmap is ALPHA_8. The visible colour
			// comes entirely from u_Color.
			final String fragmentShaderCode = 
						  "uniform sampler2D u_Texture;       \n"                         // This is the texture that we are drawing.
						+ "precision mediump float;       \n"                         	// Set the default precision to medium.
						+ "uniform vec4 u_Color;          \n"	        					// The input color.
						+ "varying vec2 v_TexCoordinate;  \n"                               // Interpolated texture coordinate per fragment.
		  	    	    + "void main()                    \n"                                // The entry point for our fragment shader.
		  	    	    + "{                              \n"
		  	    	    // Do a texture lookup to get the color for this fragment.
		  	    	    + "   gl_FragColor = texture2D(u_Texture, v_TexCoordinate).w * u_Color;\n"
		  	    	    + "}                             \n";
			
			// Compiling vertex shader.
			vertexShader = this.shader.vertexShader = new GlHelper(GLES20.GL_VERTEX_SHADER, vertexShaderCode).minLevel;
			
			// Compiling fragment shader.
			fragmentShader = this.shader.fragmentShader = new GlHelper(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode).minLevel;



			// Create a program object and store the handle to it.
			program = GLES20.glCreateProgram();
			
    		String attribute = null;

			if (program != 0) {
	    		
	    		// Bind the vertex shader to the program.
	    		GLES20.glAttachShader(program, vertexShader);			
	    		
	    		// Bind the fragment shader to the program.
	    		GLES20.glAttachShader(program, fragmentShader);

				// Bind attributes
				for (int i = 0; i < 3; i++) {
					
					// ATTRIB_LOCATIONS may only contain 1, 2 or 3; any other value throws a
					// NullPointerException. Bindings only take effect if made before
					// glLinkProgram.
					switch (ShaderHandles.ATTRIB_LOCATIONS[i]) {
					
						case 1:
						{
							attribute = "a_Position";
						}
							break;
			
					    case 2:
					    {
					    	attribute = "a_TexCoordinate";
					    }
					   		break;

						case 3:
						{
							attribute = "a_MVPMatrixIndex";
						}
					        break;

						default:
							throw null;
					}
        			
        			
        			GLES20.glBindAttribLocation(program, ShaderHandles.ATTRIB_LOCATIONS[i], attribute);
        		}
				
        		// Link the two shaders together into a program.
				GLES20.glLinkProgram(program);
				
				// Get the link status.
				int status[] = new int[1];
				GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);

				// If linking failed, delete the program.
				if (status[0] == 0) { 

					// On link failure the log is written and the program deleted, and the zero
					// check below then throws.
					Log.v("Utilities", GLES20.glGetProgramInfoLog(program));

					GLES20.glDeleteProgram(program);

					program = 0;
				}
			}
			
			if (program == 0) {
				
				throw new RuntimeException("Error creating program.");
			}

			this.shader.program = program;

			EglHelper.checkError("loadBitmapFont");
		}

		// Must follow program creation, because the batch reads the u_MVPMatrix location from
		// shader.program.
		this.spriteBatch = this.createSpriteBatch();
		
		// Index ch - 32 covers 32 to 126 in slots 0 to 94. Slot 95 is filled with the space width
		// after the loop.
		this.charWidths = new float[96]; // ascii range is 32th-126th, plus 1 for space.
		this.regions = new Rect2[96]; // ascii range is 32th-126th, plus 1 for space.
		
		// Create measurement font.
		Paint measurementFont = font;
    	
    	// Measure font.
    	Paint.FontMetrics metrics = measurementFont.getFontMetrics();
    	
        // Descent is rounded up to a whole pixel because it positions the baseline inside each
        // cell.
        this.descent = (float)Math.ceil(Math.abs(metrics.descent));
        
        // Set cell height to fit all text.
        this.lineHeight = Math.abs(metrics.top) + Math.abs(metrics.bottom);
        
        // Round the line height up.
        this.lineHeight = (float)Math.ceil(lineHeight);

        // Figure out the font size.
        this.maxCharWidth = 0;
        
        float textWidths[] = new float[1];
        
        int xglyph = 0;
        
        // Loop through all printable ASCII characters (32-126)
		for (char ch = 32; ch <= 126; ch++) {

        	chars[0] = ch;
        	
    		// Measure the current character.
			measurementFont.getTextWidths(chars, 0, 1, textWidths);
				
			float width = textWidths[0];
			
			this.charWidths[xglyph] = width;
			
			// Set character width.
			if (this.charWidths[xglyph] > this.maxCharWidth) {
				
				this.maxCharWidth = this.charWidths[xglyph];
			}
			
			xglyph++;
        }

    	// After the loop xglyph is 95, so this fills the last slot.
    	chars[0] = ' ';
		measurementFont.getTextWidths(chars, 0, 1, textWidths);
			
		float width = textWidths[0];
		
		this.charWidths[xglyph] = width;
		
		// Set character width.
		if (this.charWidths[xglyph] > this.maxCharWidth) {
			
			this.maxCharWidth = this.charWidths[xglyph];
		}


    	// Set cell width/height.
    	this.cellWidth = (int)this.maxCharWidth + 2 * this.padX;
        this.cellHeight = (int)this.lineHeight + 2 * this.padY;
    	
        int cellSize = this.cellWidth;
        
        if (cellSize < this.cellHeight) {
        	
        	cellSize = this.cellHeight;
        }

		// Cells outside 6 to 180 pixels make load return false with loaded still false.
		if (cellSize < 6 || cellSize > 180) {
			
			GLES20.glDeleteProgram(this.shader.program);
			GLES20.glDeleteShader(this.shader.vertexShader);
			GLES20.glDeleteShader(this.shader.fragmentShader);

			return false;
		}

    	// Compute texture size.
        if (cellSize <= 24) {

            this.textureSize = 256;

        } else if (cellSize <= 40) {
        			
        	this.textureSize = 512;
        	
        } else if (cellSize <= 80) {

            this.textureSize = 1024;

        } else {
        	
        	this.textureSize = 2048;
        }
        
        
        // Create nearly empty texture into which we draw the character glyphs.
        Bitmap bitmap = Bitmap.createBitmap(this.textureSize, this.textureSize, Bitmap.Config.ALPHA_8);
        
        // Prepare to create the bitmap
        Canvas canvas = new Canvas(bitmap);
        
    	// All alpha starts at zero, so only drawn glyphs show through the fragment shader.
    	bitmap.eraseColor(0x00000000);
    	
        int charsPerRow = this.textureSize / this.cellWidth;
        
        // To see the string on the canvas, not beneath it
        float stringHelperX = this.padX;
        // drawText takes the baseline as y. Lifting it by the descent and padY keeps descenders
        // inside the cell.
        float stringHelperY = this.cellHeight - 1 - this.descent - this.padY;
        		
        float xPosition = stringHelperX;
        float yPosition = stringHelperY;

        int numRows = (int)Math.ceil(96 / (float)charsPerRow);
        
        // Loop through all printable ASCII characters (32-126)
		for (char ch = 32; ch <= 126; ch++) {

        	chars[0] = ch;
        	
    		canvas.drawText(chars, 0, 1, xPosition, yPosition, font);
    		
	    	// Wraps when the next cell's right edge would pass the texture edge. This must match
	    	// the wrap rule in the region loop, or the UVs will point at the wrong cells.
	    	xPosition += this.cellWidth;
			
			float maxXPosition = this.cellWidth + xPosition - stringHelperX;
	    	
	        if (maxXPosition > this.textureSize) {
				
				xPosition = stringHelperX;
				
				yPosition += this.cellHeight;
	        }
        }

    	chars[0] = ' ';
		// Draws the space into cell 95, matching the extra charWidths slot.
		canvas.drawText(chars, 0, 1, xPosition, yPosition, font);

        int[] textures = new int[1];
        
        // Create texture.
        GLES20.glGenTextures(1, textures, 0);

        int textureId = textures[0];
        
		if (textureId != 0) {

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			// Set filtering
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

			// Set wrapping mode
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// We are done using the bitmap so we should recycle it.
			bitmap.recycle();
		}
		
		textureId = textures[0];

		if (textureId == 0) {

			throw new RuntimeException("Error loading texture.");
		}

		this.textureId = textureId;
		
		EglHelper.checkError("loadBitmapFont-loadTexture");
		
		xPosition = 0;
		yPosition = 0;

        // Loop through all 96 glyph cells
		for (int indexChar = 0; indexChar < 96; indexChar++) {

	        // Initialize a rectangle object which defines the area of the
	        // texture which is used draw the character.
	        Rect2 region = new Rect2(0);

	        // For example, a cellWidth of 22 in a 512 texture gives cell 0 left = 0 and right = 21/512,
	        // about 0.041.
	        region.left = xPosition / (float)this.textureSize;
	        region.top = yPosition / (float)this.textureSize;
	        region.right = (this.cellWidth - 1) / (float)this.textureSize + region.left;
	        region.bottom = (this.cellHeight - 1) / (float)this.textureSize + region.top;

	        this.regions[indexChar] = region;


			// Increase x position on the bitmap.
	        xPosition += this.cellWidth;
	        
	        if ((xPosition + this.cellWidth) > this.textureSize) {
	        	
	        	xPosition = 0;
	        	
	        	yPosition += this.cellHeight;
	        }
        }
    	
		EglHelper.checkError("loadBitmapFont-TextureRegion");

		// Store locations of the color and texture uniforms.
		this.colorLocation = GLES20.glGetUniformLocation(this.shader.program, "u_Color");
		EglHelper.checkError("loadBitmapFont-glGetUniformLocation");

		this.textureLocation = GLES20.glGetUniformLocation(this.shader.program, "u_Texture");
		EglHelper.checkError("loadBitmapFont-glGetUniformLocation");
		
		this.loaded = true;

		return true;
	}

	/**
	 * Does nothing unless a batch is open. Queued quads are flushed before drawing is cleared.
	 */
	public final void endBatch() {

		if (!this.drawing) {
			
			return;
		}
		
		// Render the batch.
		this.spriteBatch.flush();
		EglHelper.checkError("BitmapFont-endBatch");
		
		// Switch back vertex attribute array state.
		for (int i = 0; i < 3; i++) {
			GLES20.glDisableVertexAttribArray(ShaderHandles.ATTRIB_LOCATIONS[i]);
		}

		// Disable drawing.
		this.drawing = false;
	}

	/**
	 * Capacity is 24 quads, one matrix each, matching u_MVPMatrix[24]. The 480 vertex floats are 5
	 * per vertex over 96 vertices.
	 */
	private VertexBatch createSpriteBatch() {

		VertexBatch spriteBatch = new VertexBatch();

		// 24 matrices of 16 floats each.
    	spriteBatch.quadMatrices = new float[384];

    	spriteBatch.tempMatrix = new float[16];

		spriteBatch.vertices = new float[480];
		
		// 24 quads: 4 vertices and 6 indices each.
		spriteBatch.layout = new VertexBuffers(96, 144);
		
		// set internal values to defaults
		spriteBatch.floatCount = 0;
		spriteBatch.quadCount = 0;

		spriteBatch.maxQuads = 24;



		// Populate the indexBuffer.
		final short[] indices = new short[144];
		
		short index = 0;
		
		// Each quad is two triangles, 0-1-2 and 2-3-0, and the base index advances by 4. The
		// largest index, 95, fits in a short.
		for (int i = 0; i < indices.length; i += 6, index += 4) {

			indices[i + 0] = index;
			indices[i + 1] = (short)(index + 1);
			indices[i + 2] = (short)(index + 2);
			indices[i + 3] = (short)(index + 2);
			indices[i + 4] = (short)(index + 3);
			indices[i + 5] = index;
		}
		
		final ShortBuffer indexBuffer = spriteBatch.layout.indexBuffer;
		
		// Store data in the index buffer.
		((Buffer) indexBuffer).clear();
		indexBuffer.put(indices, 0, indices.length);
		
		// Make index buffer ready to be read.
		((Buffer) indexBuffer).flip();
		


		// Location of the matrix array uniform.
		spriteBatch.matrixLocation = GLES20.glGetUniformLocation(this.shader.program, "u_MVPMatrix");


		
		return spriteBatch;
	}
}

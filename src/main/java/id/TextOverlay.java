/*
 * Draws text labels with bitmap fonts onto a GL surface as a frame callback, through one shared
 * instance. addFont registers a font under a random UUID, and createText builds a label bound to
 * such an id, folding accented letters to ASCII. onFrame records the current context and creates a
 * background program. attachSurface then rebuilds a pixel-space projection when the surface size
 * changes and draws each dirty, non-blank label, with drawDate when showDate is set and drawText
 * otherwise, both queueing one quad per character into the font's VertexBatch. releaseResources
 * frees labels, fonts and their GL objects, while release frees the background program.
 */
package id;

import android.content.res.AssetManager;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import egl.EglContextHolder;
import gl.GlHelper;
import app.egl.EglHelper;
import md.ClearColor;
import geometry.Bounds;
import geometry.Size2;
import render.CropState;
import render.SurfaceCallback;

import java.util.ArrayList;
import java.util.UUID;

public final class TextOverlay implements SurfaceCallback
{
	public static volatile TextOverlay instance = new TextOverlay();

	public AssetManager assets = null;
	public ArrayList<FontCache> fonts = new ArrayList<>();
	public ArrayList texts = new ArrayList();
	public boolean enabled = true;
	public float[] projectionMatrix = new float[16];
	public float[] modelMatrix = new float[16];
	public float[] mvpMatrix = new float[16];

	/**
	 * Stays -1 until onFrame runs; attachSurface only rebuilds cached sizes when the current
	 * context's hash equals it.
	 */
	public int contextHash = -1;
	public Size2 lastViewSize = null;
	/**
	 * Last size passed to attachSurface; a differing size forces the projection to be rebuilt.
	 */
	public Size2 pendingViewSize = null;
	public boolean showDate = true;

	/**
	 * Null until onFrame creates it and again after a failed creation, so the next onFrame
	 * retries.
	 */
	public GlHelper program = null;

	/**
	 * Binds to the given GL context, clears the cached sizes and creates the background program if it is missing.
	 */
	@Override
	public void onFrame(EglContextHolder ctx)
	{
		int newHash = ((EGLContext) ctx.context).hashCode();
		contextHash = newHash;

		// Clearing both sizes makes the next attachSurface on this context treat its size as new,
		// so font sizes and the projection are rebuilt.
		lastViewSize = null;
		pendingViewSize = null;

		Matrix.setIdentityM(projectionMatrix, 0);

		// Create render program on first use
		if (program == null) {
			try {
				// Drains pending GL errors so the check below only sees errors raised while
				// creating the program.
				while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
				}
				android.support.v4.media.session.b_2.q("e" + "_bg");
				program = new GlHelper(8);
				// A minLevel of zero or below counts as failure and leaves program null.
				if (program.minLevel <= 0) {
					android.support.v4.media.session.b_2.s("e" + "_bg");
					program = null;
					return;
				}
				int err = GLES20.glGetError();
				if (err != GLES20.GL_NO_ERROR) {
					android.support.v4.media.session.b_2.s("e" + "_bg");
					program = null;
					return;
				}
				android.support.v4.media.session.b_2.q("e" + "_bg");
			} catch (Exception ex) {
				android.support.v4.media.session.b_2.s("e" + "_bg");
				ex.printStackTrace();
				program = null;
				return;
			}
		}
	}

	@Override
	public boolean isReady()
	{
		// True only when enabled and some label would be drawn by attachSurface, that is, one that
		// is dirty with non-blank text.
		if (!enabled) return false;
		
		for (int i = 0; i < texts.size(); i++) {
			TextLabel label = (TextLabel)texts.get(i);
			if (label.dirty && label.text != null && label.text.trim().length() > 0) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Updates the cached sizes and the projection when the surface size changes, then draws every visible label.
	 */
	@Override
	public void attachSurface(EglContextHolder ctx, Size2 newSize, int activeCamIdx)
	{
		// Check if we're in the correct context
		if (((EGLContext) ctx.context).hashCode() == contextHash) {
			if (lastViewSize == null || !newSize.equals(lastViewSize)) {
				// Cache the new size immediately
				if (lastViewSize == null) {
					lastViewSize = new Size2(newSize);
					pendingViewSize = new Size2(newSize);
				} else {
					lastViewSize.set(newSize);
					pendingViewSize.set(newSize);
				}

				// Update all font sizes
				for (int i = 0; i < fonts.size(); i++) {
					FontCache font = (FontCache)fonts.get(i);
					Size2 size = lastViewSize;
					// Each font's baseSize follows the view size, allocated on first use and
					// updated with set afterwards.
					if (font.baseSize == null) {
						font.baseSize = new Size2(size);
					} else {
						font.baseSize.set(size);
					}
				}

				// Clearing the flag forces the projection block below to run for the new size.
				matrixDirty = false;
			}
		}

		// Only update matrix when size changes, not every frame
		if (!matrixDirty || pendingViewSize == null || !pendingViewSize.equals(newSize)) {
			synchronized (this) {
				Matrix.setIdentityM(modelMatrix, 0);
				Matrix.setIdentityM(projectionMatrix, 0);
				// Pixel coordinates with the origin at the bottom left
				Matrix.orthoM(projectionMatrix, 0, 0.0f, newSize.width,
						0.0f, newSize.height, -1.0f, 1.0f);

				// Update all text labels with new screen size
				for (int i = 0; i < texts.size(); i++) {
					TextLabel label = (TextLabel)texts.get(i);
			label.screenSize.set(newSize);
				}

				Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
				matrixDirty = true;
			}
		}

		// Update pending view size
		if (pendingViewSize == null) {
			pendingViewSize = new Size2(newSize);
		} else {
			pendingViewSize.set(newSize);
		}

		// Shares the monitor with drawText, drawDate and reset; the lock is reentrant, so calling
		// them from here does not block.
		synchronized (this) {
			if (!enabled) return;

			GLES20.glEnable(GLES20.GL_BLEND);
			// Premultiplied-alpha blending: the source is added as is and the destination is
			// scaled by one minus source alpha.
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

			for (int i = 0; i < texts.size(); i++) {
				TextLabel label = (TextLabel)texts.get(i);
			if (!label.dirty || (label.text == null || label.text.trim().length() <= 0)) continue;

			FontCache font = label.findFont();
			font.activate(newSize, label.color, projectionMatrix);
					if (showDate) {
						drawDate(label, newSize);
					} else {
						drawText(label, newSize);
					}

				BitmapFont f = font.font;
				if (f != null && f.drawing) {
					f.endBatch();
				}
			}

			GLES20.glDisable(GLES20.GL_BLEND);
		}
	}

	public synchronized void reset()
	{
		releaseResources();
	}

	/**
	 * Returns null when no registered font has this id; otherwise appends a label with default
	 * settings and then sets its text.
	 */
	public TextLabel createText(UUID fontId, String text)
	{
		FontCache font = null;
		for (int i = 0; i < fonts.size(); i++) {
			FontCache f = (FontCache)fonts.get(i);
			// Fonts are matched by value, as TextLabel.findFont matches them.
			if (f.fontId.equals(fontId)) {
				font = f;
				break;
			}
		}

		TextLabel label = null;
		if (font == null) {
			android.support.v4.media.session.b_2.s("e");
		} else {
			label = new TextLabel();
			label.fontId = fontId;
			label.text = "";
			label.dirty = true;
			label.color = new ClearColor();
			label.scaleMode = -8;
			label.scale = 1f;
			label.position = new Bounds(-1, -1);
			// Spacing -2 means left-aligned, since drawText and drawDate shift the start only for
			// -3 and -1.
			label.spacing = -2;
			label.screenSize = new Size2(0, 0);
			// Measured while the text is still empty.
			label.referenceSize = new Size2(label.getTextWidth(), label.getHeight());
			texts.add(label);
		}

		if (label != null) {
			// Null text becomes empty and pure ASCII is kept as is. Otherwise NFD splits accented
			// letters into a base letter and combining marks, the marks are dropped, and đ and Đ,
			// which have no decomposition, are mapped by hand, so "Café" gives "Cafe". Other
			// non-ASCII characters stay and later draw as glyph 95.
			String sanitized = "";
			if (text != null) {
				boolean isAscii = true;
				for (int i = 0; i < text.length(); i++) {
					if (text.charAt(i) > 127) {
						isAscii = false;
						break;
					}
				}
				if (!isAscii) {
					String normalizedText = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD);
					StringBuilder ascii = new StringBuilder(normalizedText.length());
					for (int i = 0; i < normalizedText.length(); i++) {
						char c = normalizedText.charAt(i);
						int type = Character.getType(c);
						if (type != Character.NON_SPACING_MARK) {
							switch (c) {
								case 'đ': ascii.append('d');
									break;
								case 'Đ': ascii.append('D');
									break;
								default:
									ascii.append(c);
									break;
							}
						}
					}
					sanitized = ascii.toString();
				} else {
					sanitized = text;
				}
			}
			label.text = sanitized;
		}

		return label;
	}

	/**
	 * Same as createText, then overrides red, green and blue of the default color; still null for
	 * an unknown font id.
	 */
	public TextLabel createTextAt(UUID fontId, String text, float r, float g, float b)
	{
		TextLabel label = createText(fontId, text);
		if (label != null) {
			label.color.red = r;
			label.color.green = g;
			label.color.blue = b;
		}

		return label;
	}

	/**
	 * Draws the label's text with its font at the label's position.
	 */
	public synchronized void drawText(TextLabel label, Size2 screenSize)
	{
		label.screenSize.set(screenSize);

		String text = label.text;
		FontCache font = label.findFont();
		if (font == null) return;
		font.activate(screenSize, label.color, projectionMatrix);

		BitmapFont f = font.font;
		if (f == null) return;
		float[] glyphWidths = f.charWidths;

		float scaleX = label.getScale();

			Bounds pos = label.computePosition();

			BitmapFont spriteF = font.font;
			// Full scaled cell sizes; addQuad halves them, so each quad is centred on the pen
			// position.
			float spriteHeight = (spriteF != null ? spriteF.cellHeight : 0) * scaleX;
			float spriteWidth = (spriteF != null ? spriteF.cellWidth : 0) * scaleX;
			float penX = 0.0f;

			int textLen = text.length();
			// The label x is scaled by 1.7: x 100 gives 170.
			float startX = pos.x + pos.x * 0.7f;

			float totalWidth = 0.0f;
			// Alignment: -2 draws from startX, -3 ends the text there and -1 centres it. With
			// width 200 and startX 170, -3 starts at -30 and -1 at 70.
			switch (label.spacing) {
			case -2:
				break;
			case -3:
				totalWidth = label.getTextWidth();
				startX -= totalWidth;
				break;
			case -1:
				totalWidth = label.getTextWidth();
				startX -= totalWidth / 2.0f;
				break;
			}

			float startY = pos.y + pos.y * 0.7f;

			// Model matrix: translation to the label's position
			Matrix.setIdentityM(modelMatrix, 0);
			Matrix.translateM(modelMatrix, 0, startX, startY, 0.0f);
		synchronized (label) {
		}
			Matrix.rotateM(modelMatrix, 0, 0f, 0.0f, 0.0f, 1.0f);
			Matrix.rotateM(modelMatrix, 0, 0.0f, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(modelMatrix, 0, 0.0f, 0.0f, 1.0f, 0.0f);

			VertexBatch batch = f.spriteBatch;

			for (int i = 0; i < textLen; i++) {
				char ch = text.charAt(i);
				// Glyph index is the code minus 32, so space is 0 and 'A' is 33; anything outside
				// 32..127 uses glyph 95.
				int charCode = ch - 32;
				if (charCode < 0 || charCode >= 96)
					charCode = 95;

			Rect2 charUV = f.regions[charCode];
				batch.addQuad(penX, spriteWidth, spriteHeight, charUV, modelMatrix);

				EglHelper.checkError("drawTextObject");

				// Advance is glyph width times scale: width 20 at scale 1.5 moves the pen 30.
				penX += (glyphWidths[charCode] + 0.0f) * scaleX;
			}
	}

	/**
	 * Set once the projection is built for the current size; cleared by a size change and by
	 * release.
	 */
	public boolean matrixDirty = false;

	/**
	 * Sums scaled advances with the same index mapping as the draw loops, so alignment matches the
	 * drawn width: widths 10 and 12 at scale 2 give 44.
	 */
	private static float measureWidth(String s, float[] widths, float scale)
	{
		float w = 0.0f;
		for (int i = 0; i < s.length(); i++) {
			int idx = s.charAt(i) - 32;
			if (idx < 0 || idx >= 96) idx = 95;
			w += widths[idx] * scale;
		}
		return w;
	}

	/**
	 * Draws the current date and time with the label's font at the label's position.
	 */
	public synchronized void drawDate(TextLabel label, Size2 screenSize)
	{
		label.screenSize.set(screenSize);

		// The pattern yields 19 characters, with kk giving the hour as 1 to 24.
		String now = new java.text.SimpleDateFormat("MM/dd/yyyy kk:mm:ss").format(new java.util.Date());
		FontCache font = label.findFont();
		if (font == null) return;
		font.activate(screenSize, label.color, projectionMatrix);

		BitmapFont f = font.font;
		if (f == null) return;
		float[] widths = f.charWidths;

		float scale = label.getScale();

			Bounds pos = label.computePosition();

			BitmapFont bf = font.font;
			float cellH = (bf != null ? bf.cellHeight : 0) * scale;
			float cellW = (bf != null ? bf.cellWidth : 0) * scale;
			float advanceX = 0.0f;

			int len = now.length();
			float posX = pos.x + pos.x * 0.7f;

			float textWidth = 0.0f;
			switch (label.spacing) {
			case -2:
				break;
			case -3:
				// Unlike drawText, the width is measured from the string being drawn.
				textWidth = measureWidth(now, widths, scale);
				posX -= textWidth;
				break;
			case -1:
				textWidth = measureWidth(now, widths, scale);
				posX -= textWidth / 2.0f;
				break;
			}

			float posY = pos.y + pos.y * 0.7f;

			Matrix.setIdentityM(modelMatrix, 0);
			Matrix.translateM(modelMatrix, 0, posX, posY, 0.0f);
		synchronized (label) {
		}
			Matrix.rotateM(modelMatrix, 0, 0f, 0.0f, 0.0f, 1.0f);
			Matrix.rotateM(modelMatrix, 0, 0.0f, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(modelMatrix, 0, 0.0f, 0.0f, 1.0f, 0.0f);

			VertexBatch batch = f.spriteBatch;

			for (int i = 0; i < len; i++) {
				char ch = now.charAt(i);
				int idx = ch - 32;
				if (idx < 0 || idx >= 96) idx = 95;

				Rect2 uv = f.regions[idx];
				batch.addQuad(advanceX, cellW, cellH, uv, modelMatrix);

				EglHelper.checkError("drawTextObject");

				advanceX += (widths[idx] + 0.0f) * scale;
			}
	}

	public UUID addFont(int size)
	{
		// Without an AssetManager no font is registered and null is returned.
		if (assets == null) {
			android.support.v4.media.session.b_2.s("e");
			return null;
		}
		FontCache font = new FontCache();
		font.assets = assets;
		// Every font uses the same asset and padX, and size only sets padY. drawText and drawDate
		// return early while font is null.
		font.path = "opensans_bold.ttf";
		font.padX = 15;
		font.padY = size;
		// The random id is what createText matches each font against.
		font.fontId = UUID.randomUUID();
		font.font = null;
		fonts.add(font);
		return font.fontId;
	}

	public void releaseResources()
	{
		// Labels go first, then each loaded face has its batch ended and its texture, both shaders
		// and its program deleted. Emptying fonts afterwards makes createText return null for
		// every earlier id. Not synchronized itself; reset calls it under the lock.
		texts.clear();
		for (int fi = 0; fi < fonts.size(); fi++) {
			FontCache font = (FontCache)fonts.get(fi);
			for (int ssi = 0; ssi < font.fonts.size(); ssi++) {
				BitmapFont face = (BitmapFont)font.fonts.get(ssi);
				if (face.drawing)
					face.endBatch();
				if (face.loaded) {
					int[] texArr = { face.textureId };
					GLES20.glDeleteTextures(1, texArr, 0);
					face.textureId = -1;
					ShaderHandles sh = face.shader;
					GLES20.glDeleteShader(sh.vertexShader);
					GLES20.glDeleteShader(sh.fragmentShader);
					GLES20.glDeleteProgram(sh.program);
					face.shader = null;
					face.loaded = false;
				}
			}
			font.baseSize = null;
		}
		fonts.clear();
	}

	@Override
	public void applyState(CropState state) { }

	@Override
	public void release() {
		// Clearing matrixDirty forces the projection to be rebuilt on the next attachSurface, and
		// clearing program makes the next onFrame create it again.
		matrixDirty = false;
		if (program != null) {
			GLES20.glDeleteProgram(program.minLevel);
			program.minLevel = -1;
			program = null;
		}
	}
}

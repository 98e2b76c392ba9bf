/*
 * Turns three anchor points, given as bias and tilt pairs in texture space, into a sticker quad on
 * screen. draw solves an affine map from the caller's first texture triangle to its clip-space
 * triangle and pushes the anchors through it. It then converts them to pixels, builds a quad
 * around the first two anchors and draws the uploaded bitmap with the program built in setup.
 * setOverlay stores scale, offset, aspect and bitmap and posts the upload. setup must run before
 * draw, and textureId leaves -1 only after uploadTexture succeeds.
 */
package app.ixsator;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.dispatch4.DispatchRunnable;
import app.face.FaceSticker;

import anim.Interpolation;

import filter.AdResponseErrorListener;

import gl.IdentityTransform;

import glutil.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a sticker bitmap as a textured quad placed from three anchor points
 * given in texture space.
 *
 * The quad size follows the distance between the first two anchors, and its
 * other side follows the bitmap aspect ratio.
 */
public final class StrokeOverlay extends AdResponseErrorListener {

    /**
     * Shader program built in setup; 0 means none, which release checks.
     */
    public int program;
    public volatile boolean enabled;
    public Bitmap bitmap;
    /**
     * -1 means no texture; draw returns early while it holds this value.
     */
    public int textureId = -1;
    public int positionLoc;
    public int texCoordLoc;
    public int textureLoc;
    // 贴纸尺寸相对锚点间距的缩放
    public volatile float strokeWidth = 2.3f;

    // 贴纸定位偏移
    public volatile float strokeOffset = 0f;

    /**
     * Anchor inputs in texture space; each left, right and tip pair goes through the same affine
     * map in draw. With all six at their default 0, the left and right anchors get identical
     * inputs, so spacingPx is 0 and draw returns without drawing.
     */
    public volatile float leftBias = 0f;
    public volatile float leftTilt = 0f;
    public volatile float rightBias = 0f;
    public volatile float rightTilt = 0f;
    public volatile float tipBias = 0f;
    public volatile float tipTilt = 0f;

    // 贴纸宽高比例
    public volatile float aspect = 1.0f;

    /**
     * Scratch buffer for the quad's four clip-space vertices, two floats each, refilled on every
     * draw; it is direct and in native order as GL client-side arrays require.
     */
    public final FloatBuffer vertexBuffer = ByteBuffer
            .allocateDirect(4 * 2 * Float.BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();

    /**
     * Fixed texture coordinates in triangle-strip order, matching the corner order draw writes: u
     * runs along the left-to-right anchor direction and v from the normal side to the opposite
     * side.
     */
    public final FloatBuffer texCoordBuffer = ByteBuffer
            .allocateDirect(4 * 2 * Float.BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();

    public StrokeOverlay() {
        super(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}"
        );

        texCoordBuffer.put(new float[]{
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f
        });
        // Rewinds after the bulk put so readers start at the first coordinate.
        texCoordBuffer.position(0);
    }

    @Override
    public final void setup() {
        // After super.setup, compiles a separate two-attribute program; draw binds this program,
        // not the shaders given to the constructor.
        super.setup();

        final String vertexShader =
                "attribute vec2 aPosition;\n" +
                        "attribute vec2 aTexCoord;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = vec4(aPosition, 0.0, 1.0);\n" +
                        "    vTexCoord = aTexCoord;\n" +
                        "}";

        final String fragmentShader =
                "precision mediump float;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "uniform sampler2D uTexture;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                        "}";

        program = IdentityTransform.INSTANCE.createProgram(vertexShader, fragmentShader);
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureLoc = GLES20.glGetUniformLocation(program, "uTexture");
    }

    @Override
    public final void uploadTexture() {
        Bitmap currentBitmap = bitmap;
        // With no live bitmap there is nothing to upload, and any existing texture stays.
        if (currentBitmap == null || currentBitmap.isRecycled()) {
            return;
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Frees the previous texture before loading, so repeated uploads do not pile up GL
        // textures.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        textureId = GlUtils.loadTexture(bitmap, -1);
    }

    @Override
    public final void draw(int w, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        super.draw(w, vertexBuffer, textureBuffer);
        // super.draw runs first on every call; the sticker is added only when enabled, textured
        // and visible and when the inherited width and height are positive, since both divide in
        // the pixel conversions.
        if (!enabled || textureId == -1 || !visible || width <= 0 || height <= 0) {
            return;
        }

        // Only the first three vertices of each buffer are read: they give one triangle in texture
        // space and the same triangle in clip space.
        float sx0 = textureBuffer.get(0);
        float sy0 = textureBuffer.get(1);
        float sx1 = textureBuffer.get(2);
        float sy1 = textureBuffer.get(3);
        float sx2 = textureBuffer.get(4);
        float sy2 = textureBuffer.get(5);

        float dx0 = vertexBuffer.get(0);
        float dy0 = vertexBuffer.get(1);
        float dx1 = vertexBuffer.get(2);
        float dy1 = vertexBuffer.get(3);
        float dx2 = vertexBuffer.get(4);
        float dy2 = vertexBuffer.get(5);

        // Affine map from texture space to clip space, solved from the first triangle
        float e1x = sx1 - sx0;
        float e1y = sy1 - sy0;
        float e2x = sx2 - sx0;
        float e2y = sy2 - sy0;
        float det = e1x * e2y - e1y * e2x;
        // Collinear texture points leave the map unsolvable; for the usual (0,0), (1,0), (0,1) the
        // determinant is 1.
        if (Math.abs(det) < 1e-8f) {
            return;
        }

        float fd1x = dx1 - dx0;
        float fd1y = dy1 - dy0;
        float fd2x = dx2 - dx0;
        float fd2y = dy2 - dy0;
        float a = kotlin.collections.unsigned.a.x(fd2x, e1y, fd1x * e2y, det);
        // b and d are the coefficients applied to the v coordinate, a and c those applied to u, as
        // the offset lines below show.
        float b = (fd2x * e1x + -fd1x * e2x) / det;
        float c = kotlin.collections.unsigned.a.x(fd2y, e1y, e2y * fd1y, det);
        float d = (fd2y * e1x + -fd1y * e2x) / det;
        // The offset makes the first texture point land exactly on the first clip vertex.
        float tx = dx0 - (a * sx0 + b * sy0);
        float ty = dy0 - (c * sx0 + d * sy0);

        // Each anchor's bias and tilt pass through the map's coefficients and offset to give a
        // clip-space point.
        float leftX = kotlin.collections.unsigned.a.a(b, leftTilt, a * leftBias, tx);
        float leftY = kotlin.collections.unsigned.a.a(d, leftTilt, c * leftBias, ty);
        float rightX = kotlin.collections.unsigned.a.a(b, rightTilt, a * rightBias, tx);
        float rightY = kotlin.collections.unsigned.a.a(d, rightTilt, c * rightBias, ty);
        float tipX = kotlin.collections.unsigned.a.a(b, tipTilt, a * tipBias, tx);
        float tipY = kotlin.collections.unsigned.a.a(d, tipTilt, c * tipBias, ty);

        // Clip space to pixel coordinates
        float leftPx = (leftX + 1f) * 0.5f * width;
        // Clip y points up while pixel y points down, hence 1 - y. For width 1080, clip x 0 gives
        // 540 px; clip y 1 gives row 0.
        float leftPy = (1f - leftY) * 0.5f * height;
        float rightPx = (rightX + 1f) * 0.5f * width;
        float rightPy = (1f - rightY) * 0.5f * height;
        float tipPx = (tipX + 1f) * 0.5f * width;
        float tipPy = (1f - tipY) * 0.5f * height;

        // Example: left at (100,200) px and right at (400,600) px give a spacingPx of 500.
        float spacingPx = (float) Math.sqrt((rightPy - leftPy) * (rightPy - leftPy)
                + (rightPx - leftPx) * (rightPx - leftPx));
        // Below one pixel the anchors give no usable direction, and the divisions below would blow
        // up.
        if (spacingPx < 1f) {
            return;
        }

        float eyeMidPx = (leftPx + rightPx) * 0.5f;
        float eyeMidPy = (leftPy + rightPy) * 0.5f;
        // Unit normal to the left-to-right line: in the example nx is 0.8 and ny is -0.6,
        // perpendicular to the direction (0.6, 0.8).
        float nx = (rightPy - leftPy) / spacingPx;
        float ny = -(rightPx - leftPx) / spacingPx;

        // The normal is turned away from the third anchor
        float facingSign = kotlin.collections.unsigned.a.w(tipPy, eyeMidPy, ny, (tipPx - eyeMidPx) * nx);
        // Negating both components keeps the normal at unit length.
        if (facingSign > 0f) {
            nx = -nx;
            ny = -ny;
        }

        // (-ny, nx) is the unit left-to-right direction again, (0.6, 0.8) in the example, so the
        // quad's long axis follows the anchor line.
        float forwardX = -ny;
        float along = 0.0F * spacingPx;
        // The centre is derived from the anchors' midpoint, the normal, and strokeOffset times
        // spacingPx.
        float centerPx = along * forwardX + Interpolation.mulAdd(strokeOffset, spacingPx, nx, eyeMidPx);
        float centerPy = Interpolation.mulAdd(strokeOffset, spacingPx, ny, eyeMidPy) + along * nx;
        // Half-length along the anchor line: the default strokeWidth of 2.3 with a spacing of 500
        // gives 575 px, so the quad spans 1150 px.
        float lengthPx = strokeWidth * spacingPx * 0.5f;

        // 按贴纸宽高比缩放
        float scaledPx = aspect * lengthPx;
        // A bitmap 200 wide and 100 tall gives aspect 0.5, so the half-extent along the normal is
        // 287.5 px in the example.
        float hfx = forwardX * lengthPx;
        float hfy = lengthPx * nx;
        float hx = nx * scaledPx;
        float hy = ny * scaledPx;

        float[] vertices = new float[8];
        // Corners in strip order: back on the normal side, front on the normal side, back on the
        // opposite side, front on the opposite side. The strip's two triangles then cover the quad
        // and line up with texCoordBuffer.
        putVertex(vertices, 0, centerPx - hfx + hx, centerPy - hfy + hy, width, height);
        putVertex(vertices, 1, centerPx + hfx + hx, centerPy + hfy + hy, width, height);
        putVertex(vertices, 2, centerPx - hfx - hx, centerPy - hfy - hy, width, height);
        putVertex(vertices, 3, centerPx + hfx - hx, centerPy + hfy - hy, width, height);

        // The draw parameter of the same name shadows the field, so the field is reached through
        // this.
        this.vertexBuffer.clear();
        this.vertexBuffer.put(vertices).position(0);

        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source colour is added unscaled, so this blend expects colour already multiplied by
        // alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLoc);

        this.texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLoc, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Attribute arrays, the texture binding and blending are turned off again after the single
        // draw call.
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Inverse of the pixel conversion in draw: px 540 of width 1080 gives clip x 0, and py 0 gives
     * clip y 1.
     */
    public static void putVertex(float[] dst, int index, float px, float py, int width, int height) {
        int o = index * 2;
        dst[o] = ((px / (float) width) * 2f - 1f);
        dst[o + 1] = 1f - ((py / (float) height) * 2f);
    }

    @Override
    public final void release() {
        // Resetting to the sentinels makes a second release do nothing and stops draw from using a
        // deleted texture.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    /**
     * Sets the sticker scale and offset and, for a usable bitmap, its aspect
     * ratio; the texture upload is posted.
     */
    public final void setOverlay(FaceSticker item) {
        if (item == null) {
            return;
        }
        Bitmap nextBitmap = item.bitmap;
        // Scale and offset apply even when the bitmap is unusable; only aspect, bitmap and the
        // upload wait for a live bitmap.
        strokeWidth = item.widthScale;
        strokeOffset = item.offsetUp;
        if (nextBitmap == null || nextBitmap.isRecycled()) {
            return;
        }

        // Height over width: a bitmap 200 wide and 100 tall gives 0.5.
        aspect = (float) nextBitmap.getHeight() / (float) nextBitmap.getWidth();
        bitmap = nextBitmap;

        post(new DispatchRunnable(23, this, nextBitmap));
    }
}

/*
 * Feeds a caller-supplied shader program two inputs beyond the camera image: a background picture
 * on texture unit 3, and a mask on unit 4. The background picture has its own coordinates from
 * texCoordBuffer. The edgeLow and edgeHigh thresholds are sent as well. onInit resolves the
 * attribute and uniform locations. onBindTexture binds both textures and points
 * inputTextureCoordinate2 at the buffer. onSetUniforms sends the thresholds and queues a
 * DispatchRunnable carrying the bitmap through runOnDraw.
 */
package app.ixsator;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.dispatch4.DispatchRunnable;
import gpufilter.BaseFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Background replace: keeps the masked person and replaces everything behind it with
 * {@code bitmap}, bound as inputImageTexture2. The shaders are supplied by the caller.
 */
public final class BackgroundReplaceFilter extends BaseFilter {

    public int texCoordLocation;
    public int secondImageLocation;
    public int maskLocation;
    public int edgeLowLocation;
    public int edgeHighLocation;
    public int secondImageTextureId = -1;
    public int maskTextureId;
    /**
     * Holds two floats per vertex for inputTextureCoordinate2. It must be filled before the first
     * bind, which reads it from position 0.
     */
    public ByteBuffer texCoordBuffer;
    public Bitmap bitmap;

    public float edgeLow;
    public float edgeHigh;

    public ByteBuffer buffer;
    public int maskWidth;
    public int maskHeight;
    public int cachedWidth;
    public int cachedHeight;

    public BackgroundReplaceFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    /** The background picture's texture (unit 3). */
    public void setBgBitmapTextureId(int id) {
        secondImageTextureId = id;
    }

    @Override
    public void onInit() {
        super.onInit();
        texCoordLocation = GLES20.glGetAttribLocation(workerThread, "inputTextureCoordinate2");
        secondImageLocation = GLES20.glGetUniformLocation(workerThread, "inputImageTexture2");
        maskLocation = GLES20.glGetUniformLocation(workerThread, "maskTexture");
        edgeLowLocation = GLES20.glGetUniformLocation(workerThread, "edgeLow");
        edgeHighLocation = GLES20.glGetUniformLocation(workerThread, "edgeHigh");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    @Override
    public void onDestroy() {
        int[] textures = new int[2];
        textures[0] = secondImageTextureId;
        textures[1] = maskTextureId;
        GLES20.glDeleteTextures(2, textures, 0);
        secondImageTextureId = -1;
        maskTextureId = -1;
        cachedWidth = -1;
        cachedHeight = -1;
    }

    @Override
    public void onBindTexture() {
        // Re-enabled on every bind because the enabled state of an attribute index belongs to the
        // GL context, not to the program, so other code in the same context can change it.
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondImageTextureId);
        GLES20.glUniform1i(secondImageLocation, 3);
        ((Buffer) texCoordBuffer).position(0);
        // Stride 0 means tightly packed coordinate pairs. The rewind on the line above is needed
        // because GL starts reading at the buffer's current position.
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        GLES20.glUniform1i(maskLocation, 4);
    }

    @Override
    public void onSetUniforms() {
        setFloat(edgeLowLocation, edgeLow);
        setFloat(edgeHighLocation, edgeHigh);
        // The upload is queued every time onSetUniforms runs while a usable bitmap is set. With a
        // null or recycled bitmap, only the thresholds are sent.
        if (bitmap != null && !bitmap.isRecycled()) {
            final Bitmap localBitmap = bitmap;
            if (localBitmap != null && !localBitmap.isRecycled()) {
                bitmap = localBitmap;
                // uploads the background bitmap on the GL thread
                runOnDraw(new DispatchRunnable(24, this, localBitmap));
            }
        }
    }
}

/*
 * Passes a caller-supplied shader program a mask texture on unit 4 and the uniforms edgeLow,
 * edgeHigh and blurSize. onInit resolves their locations after the base program is built.
 * onBindTexture binds the mask, and onSetUniforms copies the current public field values. Changes
 * to edgeLow, edgeHigh or blurSize therefore reach the shader the next time onSetUniforms runs.
 */
package app.ixsator;

import android.opengl.GLES20;

import gpufilter.BaseFilter;

import java.nio.ByteBuffer;

/**
 * Background blur: keeps the masked person sharp and blurs everything behind.
 * The shaders are supplied by the caller.
 */
public final class BackgroundBlurFilter extends BaseFilter {

    /**
     * Must name a valid texture before drawing, because onBindTexture binds it to unit 4 as is. -1
     * marks it released, and onDestroy checks for that before deleting.
     */
    public int maskTextureId;
    public int maskTextureLocation;
    public int edgeLowLocation;
    public int edgeHighLocation;
    public int blurSizeLocation;

    public int cachedWidth;
    public int cachedHeight;
    public ByteBuffer buffer;
    public int maskWidth;
    public int maskHeight;

    public float blurSize;

    public float edgeLow;
    public float edgeHigh;

    public BackgroundBlurFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        maskTextureLocation = GLES20.glGetUniformLocation(workerThread, "maskTexture");
        edgeLowLocation = GLES20.glGetUniformLocation(workerThread, "edgeLow");
        edgeHighLocation = GLES20.glGetUniformLocation(workerThread, "edgeHigh");
        blurSizeLocation = GLES20.glGetUniformLocation(workerThread, "blurSize");
    }

    @Override
    public void onDestroy() {
        if (maskTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = maskTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            maskTextureId = -1;
        }
        cachedWidth = -1;
        cachedHeight = -1;
    }

    @Override
    public void onBindTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        GLES20.glUniform1i(maskTextureLocation, 4);
    }

    @Override
    public void onSetUniforms() {
        setFloat(edgeLowLocation, edgeLow);
        setFloat(edgeHighLocation, edgeHigh);
        setFloat(blurSizeLocation, blurSize);
    }
}

/*
 * Drives a caller-supplied shader program that reads a mask texture on unit 4. The program
 * receives elapsed seconds as uTime, an integer mode, a float strength and the output texel size.
 * onInit resolves the five uniform locations and clears the clock. onOutputSizeChanged queues the
 * texel size, and onBindTexture updates the time and binds the mask. onSetUniforms sends the
 * current values of the public mode and strength fields.
 */
package app.ixsator;

import android.opengl.GLES20;

import gpufilter.BaseFilter;
import gpufilter.UniformFloat2Task;

import java.nio.ByteBuffer;

/**
 * Mask-driven effect animated over time, with a mode, a strength and the output texel size
 * as uniforms; the shaders are supplied by the caller.
 */
public final class AuraFilter extends BaseFilter {

    public int maskTextureLocation;
    public int timeLocation;
    public int modeLocation;
    public int texelSizeLocation;
    public int strengthLocation;

    public int maskTextureId;
    public int mode;
    public float strength;
    public long startTimeNanos;
    public ByteBuffer buffer;
    public int maskWidth;
    public int maskHeight;
    public int cachedWidth;
    public int cachedHeight;

    public AuraFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        maskTextureLocation = GLES20.glGetUniformLocation(workerThread, "maskTexture");
        timeLocation = GLES20.glGetUniformLocation(workerThread, "uTime");
        modeLocation = GLES20.glGetUniformLocation(workerThread, "uMode");
        texelSizeLocation = GLES20.glGetUniformLocation(workerThread, "texelSize");
        strengthLocation = GLES20.glGetUniformLocation(workerThread, "strength");
        // Clearing the start here makes the next onBindTexture restamp the clock, so uTime
        // restarts at 0 after every init.
        startTimeNanos = 0;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        outputWidth = width;
        outputHeight = height;
        // Non-positive sizes are skipped, which also avoids dividing by zero. For 1280x720 the
        // pair is (1/1280, 1/720), about (0.00078, 0.00139), the uv step to the neighbouring
        // pixel.
        if (width > 0 && height > 0) {
            float[] texelSize = new float[] {
                    1.f / width,
                    1.f / height
            };
            // The write is queued through runOnDraw instead of made at once. The task carries this
            // filter, the location, the two-float array and offset 0.
            runOnDraw(new UniformFloat2Task(this, texelSizeLocation, texelSize, 0));
        }
    }

    @Override
    public void onDestroy() {
        int[] textures = new int[1];
        textures[0] = maskTextureId;
        GLES20.glDeleteTextures(1, textures, 0);
        maskTextureId = -1;
        cachedWidth = -1;
        cachedHeight = -1;
    }

    @Override
    public void onBindTexture() {
        if (startTimeNanos == 0) {
            startTimeNanos = System.nanoTime();
        }
        long now = System.nanoTime();
        setFloat(timeLocation, (now - startTimeNanos) / 1_000_000_000.0f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);
        GLES20.glUniform1i(maskTextureLocation, 4);
    }

    @Override
    public void onSetUniforms() {
        setInteger(modeLocation, mode);
        setFloat(strengthLocation, strength);
    }
}

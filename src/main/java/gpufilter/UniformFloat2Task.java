package gpufilter;

import android.opengl.GLES20;

/**
 * A uniform update queued through BaseFilter.runOnDraw: sets a vec2 uniform of the filter's program
 * from values[offset], values[offset + 1] on the GL thread.
 */
public final class UniformFloat2Task implements Runnable {

    private final BaseFilter filter;
    private final int location;
    private final float[] values;
    private final int offset;

    public UniformFloat2Task(BaseFilter filter, int location, float[] values, int offset) {
        this.filter = filter;
        this.location = location;
        this.values = values;
        this.offset = offset;
    }

    @Override
    public void run() {
        GLES20.glUseProgram(filter.workerThread);
        GLES20.glUniform2fv(location, 1, values, offset);
    }
}

package filter;

import android.opengl.GLES20;

import gl.IdentityTransform;

import java.nio.FloatBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base of the camera's GL overlays (app.ixsator.WarpOverlay, StrokeOverlay): draws the frame's texture through
 * the vertex and fragment shaders it is built with (attributes position and inputTextureCoordinate, sampler
 * inputImageTexture), and the overlay draws its own layer over it. On the GL thread: setup before the first
 * draw, uploadTexture once the overlay's picture is set, release when the overlay is done; work posted from
 * other threads runs at the start of the next draw.
 */
public class AdResponseErrorListener {
    private final String vertexShader;
    private final String fragmentShader;
    /** The frame's program; 0 until setup and after release. */
    public int frameProgram;
    public int framePositionLoc;
    public int frameTexCoordLoc;
    public int frameTextureLoc;
    /** A hidden overlay leaves the frame as it is. */
    public volatile boolean visible = true;
    /** The output surface's size in pixels, kept by the renderer; 0 until it is known. */
    public volatile int width;
    public volatile int height;
    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public AdResponseErrorListener(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void setup() {
        frameProgram = IdentityTransform.INSTANCE.createProgram(vertexShader, fragmentShader);
        framePositionLoc = GLES20.glGetAttribLocation(frameProgram, "position");
        frameTexCoordLoc = GLES20.glGetAttribLocation(frameProgram, "inputTextureCoordinate");
        frameTextureLoc = GLES20.glGetUniformLocation(frameProgram, "inputImageTexture");
    }

    /** The overlay's picture goes to its texture; the frame alone has none. */
    public void uploadTexture() {
    }

    public void release() {
        if (frameProgram != 0) {
            GLES20.glDeleteProgram(frameProgram);
            frameProgram = 0;
        }
    }

    /** Runs the task on the GL thread, at the start of the next draw. */
    public void post(Runnable task) {
        pending.add(task);
    }

    /** Draws the frame's texture over the quad of the vertices (a triangle strip of four). */
    public void draw(int textureId, FloatBuffer vertices, FloatBuffer texCoords) {
        for (Runnable task; (task = pending.poll()) != null; ) {
            task.run();
        }
        if (frameProgram == 0) {
            return;
        }
        GLES20.glUseProgram(frameProgram);
        vertices.position(0);
        GLES20.glVertexAttribPointer(framePositionLoc, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(framePositionLoc);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(frameTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(frameTexCoordLoc);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(frameTextureLoc, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(framePositionLoc);
        GLES20.glDisableVertexAttribArray(frameTexCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}

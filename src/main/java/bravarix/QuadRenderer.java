/*
 * Holds quad vertex data, a transform matrix and a vertex buffer on top of
 * camera.CameraLiveLauncher.
 */
package bravarix;

import app.coroutines.ViewFinder;

import java.nio.FloatBuffer;

public final class QuadRenderer extends camera.CameraLiveLauncher {
    // Corners of a full-screen quad, two floats per vertex.
    public static final float[] UNIT_QUAD_VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    public final float[] transformMatrix = ViewFinder.cloneMatrix(gl.MatrixConstants.DEFAULT_MATRIX);

    /**
     * Two matches UNIT_QUAD_VERTICES, whose eight floats make four vertices.
     */
    public final int coordsPerVertex = 2;

    public FloatBuffer vertexBuffer;
}

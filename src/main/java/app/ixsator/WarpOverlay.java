/*
 * Draws a textured triangle mesh whose vertices are stored in texture space and placed on screen
 * through an affine map. The map is solved from the caller's first texture triangle and its
 * clip-space triangle. While a flow field of matching length and a start time are set, each vertex
 * is pushed along its flow vector. The push grows over the first 90 ms and is clamped per axis.
 * The fragment shader scales the texture by opacity, and invertBlend picks the blend function;
 * setup builds the program, uploadTexture replaces the texture from bitmap, and release deletes
 * both.
 */
package app.ixsator;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import filter.AdResponseErrorListener;

import gl.IdentityTransform;

import glutil.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class WarpOverlay extends AdResponseErrorListener {
    /**
     * Chooses ONE_MINUS_SRC_COLOR instead of ONE_MINUS_SRC_ALPHA as the destination factor in
     * draw.
     */
    public volatile boolean invertBlend;
    /**
     * System.nanoTime() value at which flow started; 0 turns the flow off.
     */
    public volatile long flowStartNanos;
    public volatile boolean ready;
    public boolean hasMesh;
    public Bitmap bitmap;
    /**
     * -1 means no texture; release and uploadTexture reset to it, and draw skips on it.
     */
    public int textureId;
    public int program;
    public int positionLoc;
    public int texCoordLoc;
    public int textureLoc;
    public int opacityLoc;
    public volatile float opacity;
    /**
     * Interleaved u,v pairs in texture space, one pair per mesh vertex; at least three vertices
     * are needed to draw.
     */
    public volatile float[] meshCoords;
    public FloatBuffer texCoords;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public int indexCount;
    /**
     * Capacity of vertexBuffer in floats; draw reallocates only to grow it.
     */
    public int vertexCapacity;
    /**
     * Per-vertex u,v displacements, paired index for index with meshCoords; draw ignores them
     * unless the lengths match.
     */
    public volatile float[] flowField;

    public WarpOverlay(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public final void draw(int w, FloatBuffer targetVertices, FloatBuffer targetTexCoords) {
        super.draw(w, targetVertices, targetTexCoords);
        // The volatile array is read once so the checks and the loop see the same array.
        float[] meshCoords = this.meshCoords;
        ShortBuffer indexBuffer = this.indexBuffer;
        // Fewer than 6 floats in meshCoords means fewer than three vertices, too few for a
        // triangle.
        if (!this.ready || !this.hasMesh || meshCoords == null || meshCoords.length < 6 || indexBuffer == null || this.indexCount == 0 || this.textureId == -1 || !this.visible) {
            return;
        }
        float sx0 = targetTexCoords.get(0);
        float sy0 = targetTexCoords.get(1);
        float sx1 = targetTexCoords.get(2);
        float sy1 = targetTexCoords.get(3);
        float sx2 = targetTexCoords.get(4);
        float sy2 = targetTexCoords.get(5);
        float dx0 = targetVertices.get(0);
        float dy0 = targetVertices.get(1);
        float dx1 = targetVertices.get(2);
        float dy1 = targetVertices.get(3);
        float dx2 = targetVertices.get(4);
        float dy2 = targetVertices.get(5);
        // Affine map from texture space to clip space, solved from the first triangle
        float e1x = sx1 - sx0;
        float e1y = sy1 - sy0;
        float e2x = sx2 - sx0;
        float e2y = sy2 - sy0;
        float det = (e1x * e2y) - (e1y * e2x);
        // Collinear texture points leave the map unsolvable, so nothing is drawn.
        if (Math.abs(det) < 1.0E-8f) {
            return;
        }
        float fd1x = dx1 - dx0;
        float fd1y = dy1 - dy0;
        float fd2x = dx2 - dx0;
        float fd2y = dy2 - dy0;
        float a = kotlin.collections.unsigned.a.x(fd2x, e1y, fd1x * e2y, det);
        float b = ((fd2x * e1x) - (fd1x * e2x)) / det;
        float c = kotlin.collections.unsigned.a.x(fd2y, e1y, e2y * fd1y, det);
        float d = ((fd2y * e1x) - (fd1y * e2x)) / det;
        float tx = dx0 - ((a * sx0) + (b * sy0));
        float ty = dy0 - ((c * sx0) + (d * sy0));
        // Flow offsets grow with the elapsed time and are clamped per vertex
        float[] flow = this.flowField;
        float strength = 0.0f;
        if (flow != null && flow.length == meshCoords.length && this.flowStartNanos != 0) {
            // Converts nanoseconds to milliseconds; a negative difference counts as 0 and the
            // result is capped at 90 ms, so liftScale tops out at 112.5.
            float elapsedMs = ((float) (System.nanoTime() - this.flowStartNanos)) / 1_000_000f;
            strength = elapsedMs < 0.0f ? 0.0f : elapsedMs;
            if (strength > 90.0f) {
                strength = 90.0f;
            }
        }
        float liftScale = strength * 1.25f;
        int vertexCount = meshCoords.length / 2;
        int floatCount = vertexCount * 2;
        // vertexCount*4*2 bytes is floatCount floats of 4 bytes each; otherwise clear rewinds the
        // reused buffer.
        if (this.vertexBuffer == null || this.vertexCapacity < floatCount) {
            FloatBuffer allocateDirect = ByteBuffer.allocateDirect(vertexCount * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.vertexBuffer = allocateDirect;
            this.vertexCapacity = floatCount;
            allocateDirect.clear();
        } else {
            this.vertexBuffer.clear();
        }
        for (int i = 0; i < vertexCount; i++) {
            int index = i * 2;
            float u = meshCoords[index];
            float v = meshCoords[index + 1];
            // Example: at 40 ms liftScale is 50, so a flow of 0.001 moves the vertex 0.05 in u,
            // while 0.004 would give 0.2 and be clamped to 0.09.
            if (liftScale > 0.0f && flow != null) {
                float fu = flow[index] * liftScale;
                float fv = flow[index + 1] * liftScale;
                if (fu > 0.09f) {
                    fu = 0.09f;
                } else if (fu < -0.09f) {
                    fu = -0.09f;
                }
                if (fv > 0.09f) {
                    fv = 0.09f;
                } else if (fv < -0.09f) {
                    fv = -0.09f;
                }
                u += fu;
                v += fv;
            }
            // Maps the displaced texture point to clip space with the solved coefficients.
            this.vertexBuffer.put((a * u) + (b * v) + tx);
            this.vertexBuffer.put((u * c) + (v * d) + ty);
        }
        this.vertexBuffer.position(0);
        GLES20.glUseProgram(this.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // In both cases source colour is added unscaled; the flag only decides whether the
        // destination is dimmed by source alpha or per channel by source colour.
        if (this.invertBlend) {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
        } else {
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionLoc, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLoc);
        this.texCoords.position(0);
        GLES20.glVertexAttribPointer(this.texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, this.texCoords);
        GLES20.glEnableVertexAttribArray(this.texCoordLoc);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glUniform1i(this.textureLoc, 0);
        // Opacity multiplies all four channels in the shader, so colour and alpha fade together.
        GLES20.glUniform1f(this.opacityLoc, this.opacity);
        indexBuffer.position(0);
        // Indices are unsigned shorts, so mesh vertex indices must stay within 0..65535.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glDisableVertexAttribArray(this.positionLoc);
        GLES20.glDisableVertexAttribArray(this.texCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public final void release() {
        int program = this.program;
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            this.program = 0;
        }
        int textureId = this.textureId;
        // Cleared before deleting, so a second release does nothing.
        if (textureId != -1) {
            this.textureId = -1;
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    @Override
    public final void setup() {
        super.setup();
        int createProgram = IdentityTransform.INSTANCE.createProgram("attribute vec2 aPosition;\nattribute vec2 aTexCoord;\nvarying vec2 vTexCoord;\nvoid main() {\n    gl_Position = vec4(aPosition, 0.0, 1.0);\n    vTexCoord = aTexCoord;\n}", "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D uTexture;\nuniform float uOpacity;\nvoid main() {\n    gl_FragColor = texture2D(uTexture, vTexCoord) * uOpacity;\n}");
        this.program = createProgram;
        this.positionLoc = GLES20.glGetAttribLocation(createProgram, "aPosition");
        this.texCoordLoc = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.textureLoc = GLES20.glGetUniformLocation(this.program, "uTexture");
        this.opacityLoc = GLES20.glGetUniformLocation(this.program, "uOpacity");
    }

    @Override
    public final void uploadTexture() {
        Bitmap bitmap = this.bitmap;
        // With no live bitmap, the current texture is kept.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap bitmap2 = this.bitmap;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int i = this.textureId;
        // The old texture is freed before loading the new one, so uploads do not pile up.
        if (i != -1) {
            this.textureId = -1;
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
        }
        this.textureId = GlUtils.loadTexture(bitmap2, -1);
    }
}

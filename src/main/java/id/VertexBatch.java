package id;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Collects glyph quads, each with its own matrix, and draws them in one call per flush.
 */
public final class VertexBatch
{
	public VertexBuffers layout;

	/** Staging area for current batch vertex data (up to maxQuads). */
	public float[] vertices;
	public int floatCount;

	/** Per-quad model matrices for this batch. */
	public float[] quadMatrices;

	/** Current batch quad count. */
	public int quadCount;

	/** Temporary MV matrix during quad accumulation. */
	public float[] tempMatrix;

	/** Matrix that each quad's model matrix is multiplied by. */
	public float[] baseMatrix;

	/** Max quads per batch. */
	public int maxQuads;

	/** Uniform location of the per-quad matrix array. */
	public int matrixLocation;

	/**
	 * Append a quad (4 vertices) to the current batch.
	 * If batch is full, flushes first and resets.
	 */
	public void addQuad(float x, float halfWidth, float halfHeight,
	                    Rect2 uv, float[] modelMatrix)
	{
		// A full batch is drawn before the new quad is written. vertices must hold maxQuads*20
		// floats and quadMatrices maxQuads*16.
		if (quadCount == maxQuads) {
			flush();
			quadCount = 0;
			floatCount = 0;
		}

		int index = quadCount;
		// halfWidth and halfHeight are full sizes, halved here to centre the quad on x and 0. A
		// width of 32 at x 100 spans 84..116.
		float w = halfWidth / 2.0f;
		float h = halfHeight / 2.0f;
		float x0 = x - w;
		float y0 = 0.0f - h;
		float x1 = x + w;
		float y1 = 0.0f + h;

		float[] v = vertices;
		int fi = floatCount;

		// Corners: position, texture coordinates, quad index
		v[fi++] = x0; v[fi++] = y0;
		v[fi++] = uv.left; v[fi++] = uv.bottom;
		// Each vertex carries its quad's slot in quadMatrices.
		v[fi++] = (float) index;

		v[fi++] = x1; v[fi++] = y0;
		v[fi++] = uv.right; v[fi++] = uv.bottom;
		v[fi++] = (float) index;

		v[fi++] = x1; v[fi++] = y1;
		v[fi++] = uv.right; v[fi++] = uv.top;
		v[fi++] = (float) index;

		v[fi++] = x0; v[fi++] = y1;
		v[fi++] = uv.left; v[fi++] = uv.top;
		v[fi++] = (float) index;

		floatCount = fi;

		// Compute quad MV: tempMatrix = baseMatrix * modelMatrix
		Matrix.multiplyMM(tempMatrix, 0, baseMatrix, 0, modelMatrix, 0);

		// Store quad matrix at quadMatrices[quadCount*16 ..]
		for (int mi = 0; mi < 16; mi++) {
			quadMatrices[quadCount * 16 + mi] = tempMatrix[mi];
		}

		quadCount++;
	}

	/**
	 * Flush the current batch: upload matrix + vertex data, draw.
	 */
	public void flush()
	{
		if (quadCount > 0) {
			int loc = matrixLocation;
			VertexBuffers ctx = layout;
			GLES20.glUniformMatrix4fv(loc, quadCount, false, quadMatrices, 0);

			float[] stagingFloat = vertices;
			int count = floatCount;
			int[] scratch = ctx.scratchArray;
			int texIdx = ctx.texCoordLocation;
			java.nio.IntBuffer ibuf = ctx.vertexBuffer;
			ibuf.clear();
			// Floats are copied as raw bits because the buffer is an IntBuffer view; GL reads
			// those bytes as floats.
			for (int k = 0, m = 0; k < count; k++, m++) {
				scratch[m] = Float.floatToRawIntBits(stagingFloat[k]);
			}
			ibuf.put(scratch, 0, count);
			ibuf.flip();
			// All attributes share one buffer with a 20-byte stride. Positions 0, 2 and 4 select
			// byte offsets 0, 8 and 16.
			ibuf.position(0);
			GLES20.glVertexAttribPointer(ctx.positionLocation, 2, GLES20.GL_FLOAT, false,
					ctx.stride, ctx.vertexBuffer);
			GLES20.glEnableVertexAttribArray(ctx.positionLocation);

			 ibuf.position(2);
			GLES20.glVertexAttribPointer(ctx.texCoordLocation, 2, GLES20.GL_FLOAT, false,
					ctx.stride, ctx.vertexBuffer);
			GLES20.glEnableVertexAttribArray(texIdx);

			 ibuf.position(4);
			GLES20.glVertexAttribPointer(ctx.alphaLocation, 1, GLES20.GL_FLOAT, false,
					ctx.stride, ctx.vertexBuffer);
			GLES20.glEnableVertexAttribArray(ctx.alphaLocation);

			// Six indices per quad, i.e. two triangles over its four vertices.
			int vertexCount = quadCount * 6;
			java.nio.ShortBuffer sbuf = ctx.indexBuffer;
			if (sbuf != null) {
				sbuf.position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, vertexCount,
						GLES20.GL_UNSIGNED_SHORT, sbuf);
			} else {
				for (int q = 0; q < quadCount; q++) {
					GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, q * 4, 4);
				}
			}

			GLES20.glDisableVertexAttribArray(texIdx);
		}
	}
}

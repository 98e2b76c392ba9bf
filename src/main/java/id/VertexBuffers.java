package id;

/**
 * Client-side buffers for one interleaved layout: x, y, u, v and quad index.
 */
public final class VertexBuffers
{
	public final int positionLocation;

	/** Texture coordinate attribute location. */
	public final int texCoordLocation;

	/** Quad-index attribute location. */
	public final int alphaLocation;

	/** Reusable int[] for float->int bit conversion. */
	public final int[] scratchArray;

	/** Interleaved vertex buffer (float slots). */
	public final java.nio.IntBuffer vertexBuffer;

	/** Index buffer (shorts), or null. */
	public final java.nio.ShortBuffer indexBuffer;

	/** Bytes per vertex = 5 floats * 4 bytes = 20. */
	public final int stride;

	public VertexBuffers(int vertexCount, int indexCount)
	{
		this.stride = 5 * 4;
		// vertexCount counts vertices, 4 per quad. For example, 64 vertices give 1280 bytes and
		// 320 scratch ints.
		int byteSize = vertexCount * this.stride;
		java.nio.ByteBuffer raw = java.nio.ByteBuffer.allocateDirect(byteSize);
		// Native byte order so GL reads the floats correctly from direct memory.
		raw.order(java.nio.ByteOrder.nativeOrder());
		this.vertexBuffer = raw.asIntBuffer();

		if (indexCount > 0) {
			java.nio.ByteBuffer idxRaw = java.nio.ByteBuffer.allocateDirect(indexCount * 2);
			idxRaw.order(java.nio.ByteOrder.nativeOrder());
			this.indexBuffer = idxRaw.asShortBuffer();
		} else {
			this.indexBuffer = null;
		}

		this.scratchArray = new int[byteSize / 4];

		// Fixed locations 1, 2 and 3, the same values as ShaderHandles.ATTRIB_LOCATIONS.
		this.texCoordLocation = 2;
		this.alphaLocation = 3;
		this.positionLocation = 1;
	}
}

/*
 * A float rectangle given by left, top, right and bottom edges plus a fixed type tag that only
 * changes how toString formats it. The constructors pick the tag, and the copy constructor always
 * uses 1 while the copy taking a byte uses 3. intersect shrinks the rectangle in place, and
 * isEmpty then tells whether anything is left. VertexBatch.addQuad reads the edges as texture
 * coordinates.
 */
package id;

import app.drawing.BannerPaints;

public final class Rect2
{
	public final int type;

	public Rect2(int defaultType) {
		this.type = defaultType;
	}

	public Rect2(float left, float top, float right, float bottom, int type) {
		this.type = type;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public float left;
	public float top;
	public float right;
	public float bottom;

	public Rect2(Rect2 source) {
		this.type = 1;
		this.left = source.left;
		this.top = source.top;
		this.right = source.right;
		this.bottom = source.bottom;
	}

	public Rect2(Rect2 source, byte flag) {
		this.type = 3;
		this.left = source.left;
		this.top = source.top;
		this.right = source.right;
		this.bottom = source.bottom;
	}

	/**
	 * Clips in place to the overlap: for example (0,0,10,10) with (5,-2,20,8) becomes (5,0,10,8),
	 * and disjoint inputs leave inverted edges.
	 */
	public void intersect(float newLeft, float newTop, float newRight, float newBottom) {
		this.left = Math.max(newLeft, this.left);
		this.top = Math.max(newTop, this.top);
		this.right = Math.min(newRight, this.right);
		this.bottom = Math.min(newBottom, this.bottom);
	}

	public boolean isEmpty() {
		// Zero width or zero height also counts as empty.
		return this.left >= this.right || this.top >= this.bottom;
	}

	/**
	 * Returns left plus right for every tag, which is twice the centre x: left 2 and right 6 give
	 * 8.
	 */
	public float sumX() {
		float result = this.left;
		switch (this.type) {
			case 1:
				result = this.left + this.right;
				break;
			default:
				result = this.left + this.right;
				break;
		}
		return result;
	}

	public float sumY() {
		float result = this.top;
		switch (this.type) {
			case 1:
				result = this.top + this.bottom;
				break;
			default:
				result = this.top + this.bottom;
				break;
		}
		return result;
	}

	@Override
	public String toString() {
		String result = super.toString();
		switch (this.type) {
			case 1:
				result = "[" + this.left + " " + this.top + " " + this.right + " " + this.bottom + "]";
				break;
			case 2:
				result = "MutableRect(" + BannerPaints.INSTANCE.formatOneDecimal(this.left)
						+ ", " + BannerPaints.INSTANCE.formatOneDecimal(this.top)
						+ ", " + BannerPaints.INSTANCE.formatOneDecimal(this.right)
						+ ", " + BannerPaints.INSTANCE.formatOneDecimal(this.bottom) + ")";
				break;
			case 3:
				result = "[" + this.left + " " + this.top + " " + this.right + " " + this.bottom + "]";
				break;
			default:
				break;
		}
		return result;
	}
}

package geometry

/** Clip rectangles packed four floats each (left, top, right, bottom), as BackdropUtils.roundRectStrips makes them. */
class ClipRects(val rects: FloatArray)

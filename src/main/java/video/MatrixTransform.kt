package video

/** Which axis a rotation matrix is aligned to (0: x, 1: y; TaskHolder's alignMatrixX/alignMatrixY). */
class MatrixTransform(@JvmField val axis: Int)

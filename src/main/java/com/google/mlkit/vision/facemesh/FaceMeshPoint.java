package com.google.mlkit.vision.facemesh;

import com.google.mlkit.vision.common.PointF3D;

/**
 * Describes a single point on a face mesh. These points can be used along with the triangle list
 * to create a mesh of the face.
 */
public class FaceMeshPoint {

  /**
   * Position of this point in FaceMesh's point list, as used by triangles and contour indices.
   */
  public final int index;
  public final PointF3D position;

  /** Returns an index for the point location relative to all the triangles. */
  public int getIndex() {
    return index;
  }

  /** The point's position. */
  public PointF3D getPosition() {
    return position;
  }

  /**
   * Does not check that index matches the point's place in any list; FaceMesh passes the loop
   * counter.
   */
  public FaceMeshPoint(int index, PointF3D pos) {
    this.index = index;
    this.position = pos;
  }
}

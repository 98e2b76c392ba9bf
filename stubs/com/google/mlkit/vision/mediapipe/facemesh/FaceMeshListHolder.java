// Stand-in for ML Kit's MediaPipe face mesh result holder
// (com.google.mlkit.vision.mediapipe.facemesh.FaceMeshListHolder, face-mesh-detection artifact, not
// served on Maven Central): one detected face as the graph hands it over.
package com.google.mlkit.vision.mediapipe.facemesh;

import android.graphics.Rect;

import com.google.mlkit.vision.common.PointF3D;

import java.util.List;

public class FaceMeshListHolder {
  public static class FaceMeshHolder {
    private final Rect boundingBox;
    private final List<PointF3D> points;
    private final List<int[]> triangles;

    public FaceMeshHolder(Rect boundingBox, List<PointF3D> points, List<int[]> triangles) {
      this.boundingBox = boundingBox;
      this.points = points;
      this.triangles = triangles;
    }

    public Rect getBoundingBox() {
      return boundingBox;
    }

    public List<PointF3D> getPoints() {
      return points;
    }

    public List<int[]> getTriangles() {
      return triangles;
    }
  }
}

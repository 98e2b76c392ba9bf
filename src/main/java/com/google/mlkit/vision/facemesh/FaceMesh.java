package com.google.mlkit.vision.facemesh;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.common.PointF3D;
import com.google.mlkit.vision.common.Triangle;
import com.google.mlkit.vision.mediapipe.facemesh.FaceMeshListHolder;
import com.google.mlkit.zzmediapipe.zzas;
import com.google.mlkit.zzmediapipe.zzav;
import com.google.mlkit.zzmediapipe.zzax;
import com.google.mlkit.zzmediapipe.zzay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A face mesh containing a set of face points joined by a triangle mesh.
 */
public class FaceMesh {
  /** A face oval consists of 36 points and forms a fitted oval shape around the face. */
  public static final int FACE_OVAL = 1;

  /** The top of the left eyebrow consists of 5 points; use with {@link #LEFT_EYEBROW_BOTTOM}. */
  public static final int LEFT_EYEBROW_TOP = 2;

  /**
   * The bottom of the left eyebrow consists of 5 points; use with {@link #LEFT_EYEBROW_TOP}.
   */
  public static final int LEFT_EYEBROW_BOTTOM = 3;

  /**
   * The top of the right eyebrow
   * consists of 5 points; use with {@link #RIGHT_EYEBROW_BOTTOM}.
   */
  public static final int RIGHT_EYEBROW_TOP = 4;

  /**
   * The bottom of the right eyebrow
   * consists of 5 points; use with {@link #RIGHT_EYEBROW_TOP}.
   */
  public static final int RIGHT_EYEBROW_BOTTOM = 5;

  /** An outline of the left eye consists of 16 points. */
  public static final int LEFT_EYE = 6;

  /** An outline of the right eye consists of 16 points. */
  public static final int RIGHT_EYE = 7;

  /** The top of the upper lip consists of 11 points; use with {@link #UPPER_LIP_BOTTOM}. */
  public static final int UPPER_LIP_TOP = 8;

  /**
   * The bottom of the upper lip consists of 13 points; use with {@link #UPPER_LIP_TOP}.
   */
  public static final int UPPER_LIP_BOTTOM = 9;

  /**
   * The top of the lower lip consists of 13 points; use with {@link #LOWER_LIP_BOTTOM}.
   */
  public static final int LOWER_LIP_TOP = 10;

  /**
   * The bottom of the lower lip consists of 11 points; use with {@link #LOWER_LIP_TOP}.
   */
  public static final int LOWER_LIP_BOTTOM = 11;

  /**
   * The nose bridge consists of 7 points.
   */
  public static final int NOSE_BRIDGE = 12;

  /**
   * All four fields are set once in the constructor and never reassigned.
   */
  public final Rect boundingBox;
  public final zzav<FaceMeshPoint> allPoints;
  public final zzav<Triangle<FaceMeshPoint>> allTriangles;
  /**
   * Empty when the mesh has no points; otherwise holds one list per contour type in
   * contourIndices.
   */
  public final zzay<Integer, List<FaceMeshPoint>> contourPoints;

  /** The ContourType values. */
  @Retention(RetentionPolicy.CLASS)
  public @interface ContourType {}

  // Maps contour types to a list of point indices
  public static final zzay<Integer, zzav<Integer>> contourIndices;

  static {
    // Each entry maps a contour type to mesh point indices, kept in contour order so consecutive
    // points trace the outline.
    zzax<Integer, zzav<Integer>> builder = new zzax();
    builder.zza(FACE_OVAL,
        zzav.zzn(
            10, 338, 297, 332, 284, 251, 389, 356, 454, 323, 361,
            288, 397, 365, 379, 378, 400, 377, 152, 148, 176, 149,
            150, 136, 172, 58, 132, 93, 234, 127, 162, 21, 54, 103,
            67, 109));

    builder.zza(LEFT_EYEBROW_TOP, zzav.zzk(70, 63, 105, 66, 107));
    builder.zza(LEFT_EYEBROW_BOTTOM, zzav.zzk(46, 53, 52, 65, 55));

    builder.zza(RIGHT_EYEBROW_TOP, zzav.zzk(300, 293, 334, 296, 336));
    builder.zza(RIGHT_EYEBROW_BOTTOM, zzav.zzk(276, 283, 282, 295, 285));

    // Left eye
    builder.zza(
        LEFT_EYE,
        zzav.zzn(33, 246, 161, 160, 159, 158, 157, 173, 133, 155, 154, 153, 145, 144, 163, 7));

    // Right eye
    builder.zza(
        RIGHT_EYE,
        zzav.zzn(362, 398, 384, 385, 386, 387, 388, 466, 263, 249, 390, 373, 374, 380, 381, 382));

    // The lip lists share end points: upper and lower lip outer contours both start at 61 and end
    // at 291, and the inner ones at 62 and 292, so paired contours close into one loop.
    builder.zza(
        UPPER_LIP_TOP,
        zzav.zzm(61, 185, 40, 39, 37, 0, 267, 269, 270, 409, 291));

    builder.zza(
        UPPER_LIP_BOTTOM,
        zzav.zzn(
            62, 78, 191, 80, 81, 82, 13, 312, 311, 310, 415, 308, 292));

    builder.zza(
        LOWER_LIP_TOP,
        zzav.zzn(62, 78, 95, 88, 178, 87, 14, 317, 402, 318, 324, 308, 292));

    builder.zza(
        LOWER_LIP_BOTTOM,
        zzav.zzm(61, 146, 91, 181, 84, 17, 314, 405, 321, 375, 291));

    builder.zza(NOSE_BRIDGE,
        zzav.zzl(168, 6, 197, 195, 5, 4, 1));

    // Built once when the class loads and shared by every FaceMesh.
    contourIndices = builder.zzb();
  }

  /** Get all the points of the face mesh. */
  public List<FaceMeshPoint> getAllPoints() {
    return allPoints;
  }

  /** Get all the triangles for the face mesh. When drawn this mesh creates a 3D mesh of the face. */
  public List<Triangle<FaceMeshPoint>> getAllTriangles() {
    return allTriangles;
  }

  /** Returns the bounding box enclosing the face. */
  @NonNull
  public Rect getBoundingBox() {
    return boundingBox;
  }

  /**
   * Returns a list of {@link FaceMeshPoint} specified by the {@link ContourType}. If no points are
   * found for the given {@link ContourType} an empty {@link ArrayList} is returned.
   */
  public List<FaceMeshPoint> getPoints(@ContourType int contourType) {
    // A contour type not in the map, such as 0 or 13, gives null here and so an empty list.
    List<FaceMeshPoint> points = contourPoints.get(contourType);
    // A new ArrayList is returned on each miss, so callers may change it without touching the
    // mesh.
    return (points != null) ? points : new ArrayList<>();
  }

  public FaceMesh(FaceMeshListHolder.FaceMeshHolder faceMeshProto) {
    boundingBox = faceMeshProto.getBoundingBox();

    List<PointF3D> faceMeshPoints = faceMeshProto.getPoints();
    zzas<FaceMeshPoint> allPointsBuilder = new zzas<>();
    // A point's index is its position in the point list, which is what triangle corners and
    // contourIndices refer to.
    for (int i = 0; i < faceMeshPoints.size(); i++) {
      allPointsBuilder.zzb(new FaceMeshPoint(i, faceMeshPoints.get(i)));
    }
    allPoints = allPointsBuilder.zzc();

    zzas<Triangle<FaceMeshPoint>> trianglesBuilder = new zzas();
    for (int[] triangle : faceMeshProto.getTriangles()) {
      // Each triangle holds three indices into allPoints; an index out of range throws here.
      trianglesBuilder.zzb(new Triangle<>(allPoints.get(triangle[0]), allPoints.get(triangle[1]),
          allPoints.get(triangle[2])));
    }
    allTriangles = trianglesBuilder.zzc();

    zzax<Integer, List<FaceMeshPoint>> jsonKeyRemappedBuilder = new zzax();
    // With no points, no contours are built, so getPoints returns empty lists instead of failing
    // on the fixed indices. With fewer points than the largest index, such as 466, allPoints.get
    // throws.
    if (!allPoints.isEmpty()) {
      for (Map.Entry<Integer, zzav<Integer>> entry : contourIndices.entrySet()) {
        int key = entry.getKey();
        // Keys are never null since the map is a constant.
        zzas<FaceMeshPoint> builder = new zzas();
        for (int index : entry.getValue()) {
          builder.zzb(allPoints.get(index));
        }

        // Each contour list shares FaceMeshPoint objects with allPoints, not copies.
        jsonKeyRemappedBuilder.zza(key, builder.zzc());
      }
    }
    contourPoints = jsonKeyRemappedBuilder.zzb();
  }
}

package com.google.mlkit.vision.facemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;

import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.PointF3D;
import com.google.mlkit.vision.facemesh.internal.FaceMeshRegistrar;
import com.google.mlkit.vision.mediapipe.facemesh.FaceMeshListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceMeshTest {

  private static FaceMesh mesh(int pointCount, List<int[]> triangles) {
    List<PointF3D> points = new ArrayList<>();
    for (int i = 0; i < pointCount; i++) {
      points.add(PointF3D.from(i, 2f * i, 0f));
    }
    return new FaceMesh(
        new FaceMeshListHolder.FaceMeshHolder(new Rect(0, 0, 100, 120), points, triangles));
  }

  @Test
  public void contoursPickTheirPointsByIndexAndUnknownTypesGiveEmptyLists() {
    FaceMesh face = mesh(468, Collections.singletonList(new int[] {1, 4, 5}));

    List<FaceMeshPoint> nose = face.getPoints(FaceMesh.NOSE_BRIDGE);
    List<Integer> indices = new ArrayList<>();
    for (FaceMeshPoint p : nose) indices.add(p.getIndex());
    assertEquals(Arrays.asList(168, 6, 197, 195, 5, 4, 1), indices);
    assertSame(face.getAllPoints().get(168), nose.get(0));
    assertEquals(36, face.getPoints(FaceMesh.FACE_OVAL).size());
    assertTrue(face.getPoints(13).isEmpty());

    assertEquals(1, face.getAllTriangles().size());
    assertSame(face.getAllPoints().get(4), face.getAllTriangles().get(0).getAllPoints().get(1));
  }

  @Test
  public void meshWithoutPointsHasNoContours() {
    FaceMesh face = mesh(0, Collections.emptyList());
    assertTrue(face.getPoints(FaceMesh.LEFT_EYE).isEmpty());
  }

  @Test
  public void clientComesFromTheRegisteredComponents() {
    List<ComponentRegistrar> registrars =
        Arrays.asList(new CommonComponentRegistrar(), new FaceMeshRegistrar());
    MlKitContext.initialize(RuntimeEnvironment.getApplication(), registrars);

    FaceMeshDetector detector =
        FaceMeshDetection.getClient(new FaceMeshDetectorOptions.Builder().build());
    assertEquals(8, detector.getDetectorType());

    try {
      FaceMeshDetection.getClient(null);
      fail();
    } catch (NullPointerException e) {
      assertEquals("You must provide a valid FaceMeshDetectorOptions.", e.getMessage());
    }
  }
}

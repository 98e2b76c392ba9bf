// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzoc (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): the event kind of a log record.
package com.google.mlkit.zzmediapipe;

public enum zzoc {
  ON_DEVICE_FACE_MESH_CREATE
}

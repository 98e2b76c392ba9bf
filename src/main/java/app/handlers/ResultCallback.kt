/*
 * Routes a detector result, with the frame size and rotation fixed at construction, to one of
 * three analyzers picked by an integer code, so target and code must match.
 */
package app.handlers

import app.face.FaceAnalyzer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.facemesh.FaceMesh
import com.google.mlkit.vision.pose.Pose
import pose.detect.PoseAnalyzer

/**
 * Forwards a detector result to the analyzer selected by [kind]; exceptions thrown while
 * handling it are recorded to Crashlytics.
 */
class ResultCallback(
    private val target: Any,
    private val targetW: Int,
    private val targetH: Int,
    private val rotDegrees: Int,
    private val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // Codes 0 and 1 select mesh and face handling; any other value, including negatives, falls
        // through to pose handling.
        when (kind) {
            0 -> {
                // The target cast runs outside the try block, so a target that does not match kind
                // throws ClassCastException to the caller instead of being recorded.
                val smoother = target as FaceMeshSmoother
                val meshes = result as List<FaceMesh>?
                try {
                    // A null result fails !! inside the try, so it is recorded and that frame is
                    // dropped.
                    smoother.processFrame(meshes!!, targetW, targetH, rotDegrees)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            1 -> {
                val analyzer = target as FaceAnalyzer
                val faces = result as List<Face>?
                try {
                    analyzer.onFaceResult(faces!!, targetW, targetH, rotDegrees)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            else -> {
                val analyzer = target as PoseAnalyzer
                val pose = result as Pose?
                try {
                    analyzer.onPoseResult(pose!!, targetW, targetH, rotDegrees)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}

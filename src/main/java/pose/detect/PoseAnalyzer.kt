/*
 * Runs ML Kit pose detection on camera frames and reports both shoulders and a body center as 0..1
 * coordinates through onPose, plus an optional hands-up flag through handsUpListener. onFrame
 * converts a frame with TextBitmaps, hands it to the stream-mode detector and lets only one
 * detection run at a time; onPoseResult then picks landmarks, normalizes them for the rotation and
 * smooths them against the previous pose. The last pose, the count of frames held since it and the
 * busy flag are state shared between calls, and setting closed stops both paths.
 */
package pose.detect

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.pose.Pose
import com.google.mlkit.vision.pose.PoseDetection
import com.google.mlkit.vision.pose.PoseLandmark
import com.google.mlkit.vision.pose.defaults.PoseDetectorOptions
import imaging.TextBitmaps
import androidx.core.math.MathUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.sqrt

class PoseAnalyzer(
    private val onPose: (
        leftX: Float,
        leftY: Float,
        rightX: Float,
        rightY: Float,
        centerX: Float,
        centerY: Float,
        visible: Boolean,
    ) -> Unit,
) {
    val poseDetector = PoseDetection.getClient(
        PoseDetectorOptions.Builder()
            .setDetectorMode(PoseDetectorOptions.STREAM_MODE)
            .build()
    )
    /**
     * True while a detection is in flight; frames arriving meanwhile are dropped, not queued.
     */
    private val processing = AtomicBoolean(false)

    @Volatile
    var closed = false
    private var hasPose = false
    /**
     * Misses reported with the held pose since the last good frame.
     */
    private var framesHeld = 0
    private var leftX = 0f
    private var leftY = 0f
    private var rightX = 0f
    private var rightY = 0f
    private var centerX = 0f
    private var centerY = 0f

    fun onFrame(imageWidth: Int, imageHeight: Int, rotationDegrees: Int, data: ByteArray) {
        // compareAndSet both tests and claims the busy flag, so only one caller at a time can
        // start a detection.
        if (closed || !processing.compareAndSet(false, true)) return
        try {
            val frame = TextBitmaps.toFrame(
                imageWidth,
                imageHeight,
                TextBitmaps.layoutFor(imageWidth, imageHeight),
                data,
            )
            // The converted frame's bytes go to ML Kit as NV21 at the converted size, with the
            // caller's rotation.
            val input = InputImage.fromByteArray(
                frame.bytes,
                frame.width,
                frame.height,
                rotationDegrees,
                InputImage.IMAGE_FORMAT_NV21,
            )
            // The converted frame's size, not imageWidth and imageHeight, is what landmark
            // positions are later divided by.
            val width = frame.width
            val height = frame.height
            poseDetector.process(input)
                .addOnSuccessListener { pose ->
                    onPoseResult(pose, width, height, rotationDegrees)
                }
                .addOnFailureListener { e ->
                    Log.e(TAG, "Pose detection failed", e)
                }
                .addOnCompleteListener {
                    // Runs after success or failure, so the busy flag is released once the task
                    // finishes.
                    processing.set(false)
                }
        } catch (e: Exception) {
            // Releases the flag when conversion or submission throws, so later frames are not
            // locked out.
            processing.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun onPoseResult(
        pose: Pose,
        imageWidth: Int,
        imageHeight: Int,
        rotationDegrees: Int,
    ) {
        // A result arriving after close is ignored, so onPose is not called.
        if (closed) return
        val leftShoulder = pose.getPoseLandmark(PoseLandmark.LEFT_SHOULDER)
        val rightShoulder = pose.getPoseLandmark(PoseLandmark.RIGHT_SHOULDER)
        // Both shoulders must be present with in-frame likelihood of at least 0.5; otherwise the
        // frame counts as a miss.
        if (leftShoulder == null || rightShoulder == null || leftShoulder.inFrameLikelihood < INLINE_FRAME_THRESHOLD || rightShoulder.inFrameLikelihood < INLINE_FRAME_THRESHOLD) {
            // Keep reporting the last pose for up to 30 missed frames.
            if (hasPose && framesHeld < 30) {
                framesHeld++
                onPose(leftX, leftY, rightX, rightY, centerX, centerY, true)
                return
            }
            // On the 31st miss in a row, or with no earlier pose, visibility is cleared and the
            // hands-up listener is told there is no pose.
            hasPose = false
            onPose(0f, 0f, 0f, 0f, 0f, 0f, false)
            handsUpListener?.invoke(false, false)
            return
        }
        val leftHip = pose.getPoseLandmark(PoseLandmark.LEFT_HIP)
        val rightHip = pose.getPoseLandmark(PoseLandmark.RIGHT_HIP)
        val bodyCenterX: Float
        val bodyCenterY: Float
        // Hips are used only when both pass the same 0.5 likelihood test.
        if (leftHip != null && rightHip != null && leftHip.inFrameLikelihood >= INLINE_FRAME_THRESHOLD && rightHip.inFrameLikelihood >= INLINE_FRAME_THRESHOLD) {
            bodyCenterX = (leftHip.position.x + rightHip.position.x) * 0.5f
            bodyCenterY = (leftHip.position.y + rightHip.position.y) * 0.5f
        } else {
            // Without hips, place the center one shoulder width below the shoulders.
            val shoulderWidth = sqrt(
                (rightShoulder.position.x - leftShoulder.position.x) * (rightShoulder.position.x - leftShoulder.position.x) +
                    (rightShoulder.position.y - leftShoulder.position.y) * (rightShoulder.position.y - leftShoulder.position.y)
            )
            bodyCenterX = (leftShoulder.position.x + rightShoulder.position.x) * 0.5f
            bodyCenterY = (leftShoulder.position.y + rightShoulder.position.y) * 0.5f + shoulderWidth
        }
        // Width and height are swapped for 90 and 270 degree rotations.
        val width: Float =
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                imageHeight.toFloat()
            } else {
                imageWidth.toFloat()
            }
        val height: Float =
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                imageWidth.toFloat()
            } else {
                imageHeight.toFloat()
            }
        // Each call returns [x, y] normalized to 0..1 and turned for the rotation.
        val leftXNorm = normalizePoint(leftShoulder.position.x, leftShoulder.position.y, width, height, rotationDegrees)
        val rightXNorm = normalizePoint(rightShoulder.position.x, rightShoulder.position.y, width, height, rotationDegrees)
        val bodyCenterNorm = normalizePoint(bodyCenterX, bodyCenterY, width, height, rotationDegrees)
        var nextLeftX = leftXNorm[0]
        var nextLeftY = leftXNorm[1]
        var nextRightX = rightXNorm[0]
        var nextRightY = rightXNorm[1]
        var nextCenterX = bodyCenterNorm[0]
        var nextCenterY = bodyCenterNorm[1]
        // Moves halfway towards the new point: a previous x of 0.40 and a new 0.60 give 0.50; the
        // first pose after a loss is taken as is.
        if (hasPose) {
            nextLeftX = leftX + (nextLeftX - leftX) * SMOOTHING_FACTOR
            nextLeftY = leftY + (nextLeftY - leftY) * SMOOTHING_FACTOR
            nextRightX = rightX + (nextRightX - rightX) * SMOOTHING_FACTOR
            nextRightY = rightY + (nextRightY - rightY) * SMOOTHING_FACTOR
            nextCenterX = centerX + (nextCenterX - centerX) * SMOOTHING_FACTOR
            nextCenterY = centerY + (nextCenterY - centerY) * SMOOTHING_FACTOR
        }
        leftX = nextLeftX
        leftY = nextLeftY
        rightX = nextRightX
        rightY = nextRightY
        centerX = nextCenterX
        centerY = nextCenterY
        hasPose = true
        // A good frame ends any hold, so the next run of misses gets the full 30 again.
        framesHeld = 0
        onPose(leftX, leftY, rightX, rightY, centerX, centerY, true)
        val handsUpListener = handsUpListener
        if (handsUpListener != null) {
            val leftWrist = pose.getPoseLandmark(PoseLandmark.LEFT_WRIST)
            val rightWrist = pose.getPoseLandmark(PoseLandmark.RIGHT_WRIST)
            val shoulderY = (leftShoulder.position.y + rightShoulder.position.y) * 0.5f
            // A wrist counts as raised when it lies above shoulder level by 15% of the shoulder
            // distance: shoulders 200 px apart at y 400 need a wrist y under 370.
            val handsUpPadding = sqrt(
                (rightShoulder.position.x - leftShoulder.position.x) * (rightShoulder.position.x - leftShoulder.position.x) +
                    (rightShoulder.position.y - leftShoulder.position.y) * (rightShoulder.position.y - leftShoulder.position.y)
            ) * INLINE_SHOULDER_RATIO
            val leftWristUp = leftWrist != null && leftWrist.inFrameLikelihood >= INLINE_FRAME_THRESHOLD && leftWrist.position.y < shoulderY - handsUpPadding
            val rightWristUp = rightWrist != null && rightWrist.inFrameLikelihood >= INLINE_FRAME_THRESHOLD && rightWrist.position.y < shoulderY - handsUpPadding
            // True when at least one wrist is raised; a missing or unlikely wrist counts as down.
            handsUpListener.invoke(!(!leftWristUp && !rightWristUp), true)
        }
    }

    companion object {
        const val TAG = "PoseAnalyzer"
        private const val INLINE_SHOULDER_RATIO = 0.15f
        private const val INLINE_FRAME_THRESHOLD = 0.5f
        private const val SMOOTHING_FACTOR = 0.5f

        private fun normalizePoint(
            x: Float,
            y: Float,
            width: Float,
            height: Float,
            rotation: Int,
        ): FloatArray {
            // Points outside the frame clamp to the edges before turning.
            val nx = MathUtils.clamp(x / width, 0.0f, 1.0f)
            val ny = MathUtils.clamp(y / height, 0.0f, 1.0f)
            return when (rotation) {
                // For 90 degrees, (nx, ny) = (0.2, 0.7) becomes (0.7, 0.8).
                90 -> floatArrayOf(ny, 1.0f - nx)
                180 -> floatArrayOf(1.0f - nx, 1.0f - ny)
                270 -> floatArrayOf(1.0f - ny, nx)
                else -> floatArrayOf(nx, ny)
            }
        }
    }

    /**
     * When null, wrist landmarks are not examined at all; it is not called on held frames.
     */
    var handsUpListener: ((handsUp: Boolean, hasPose: Boolean) -> Unit)? = null
}

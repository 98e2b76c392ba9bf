/*
 * Turns selections made on the live camera screen into actions on the activity, its GL renderer
 * and its audio controllers. Each instance is bound to one activity and a fixed caseIndex. When
 * invoked, the index picks a branch, and the single argument is cast to the type that branch
 * expects: Boolean, String, Int, OverlayItem, Track, TextOverlayModel or AudioPreset. Most visual
 * branches swap the renderer's effect by releasing its current analyzers and state, building a
 * filter, storing it in a renderer field, installing the analyzer that feeds it and then attaching
 * it. Some effect kinds are instead updated in place when one is already present. Effect branches
 * report a category and parameter through onEffectSelected, while audio branches forward settings
 * to audioMeterController and, for some, to alertPlayer or shared preferences.
 */
package app.live.ui2

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.FrameLayout
import app.binding.CameraLiveBinding
import app.dispatch4.DispatchRunnable
import app.face.FaceAnalyzer
import app.ixsator.AnimatedBackgroundFilter
import app.ixsator.AuraFilter
import app.ixsator.BackgroundBlurFilter
import app.ixsator.BackgroundReplaceFilter
import app.ixsator.FaceWarpFilter
import app.ixsator.HologramFilter
import app.ixsator.StrokeOverlay
import app.ixsator.WarpOverlay
import app.graphics.blend.ToastHelper
import app.handlers.FaceMeshSmoother
import app.livestream.frame.RendererParamsSetter
import app.livestream.frame.ShapeStateWriter
import app.live.ui.LiveCoroutineTask
import app.segmentation.SelfieMaskProcessor
import app.ui6.StringHelpers
import imaging.TextBitmaps
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.ScoreboardModel
import com.dalnetix.lily.live.model.TextOverlayModel
import com.dalnetix.lily.live.services.DialogClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import frames.SeasonalFrameJob
import coroutines.ActionLambda
import coroutines.CoroutineLauncher
import mesh.MeshFactory
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import app.voice.AudioPreset
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope

/**
 * A function object that captures the activity and a branch index, so one class can serve many UI
 * callbacks. The index never changes after construction, so each instance always runs the same
 * branch. The payload passed to invoke must match that branch's cast; a payload of the wrong type,
 * or a null where a non-null type is expected, throws at the cast.
 */
class CameraLiveAction(
    val `activity`: CameraLiveActivity,
    val `caseIndex`: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Indices 0 to 20 each have their own branch. Any other value falls through to the final
        // else, which handles the pet sign dialog.
        when (caseIndex) {
            0 -> {
                val activity = `activity`
                // The Boolean is passed through unchanged; no state is kept here.
                val value = p1 as Boolean
                activity.setChildrenDimmed(value)
            }

            1 -> {
                val activity = `activity`
                // Checks run in this order: filterModel, then petId, then isReset. An item that
                // carries none of these does nothing at all.
                val item = p1 as OverlayItem
                val filter = item.filterModel
                val intensityPair = item.params
                if (filter != null) {
                    val vm = activity.overlayViewModel
                    val scope = vm.viewModelScope
                    // The filter task runs on the view model's scope, unlike the pet download
                    // below, which runs on the activity's lifecycleScope.
                    val task = LiveCoroutineTask(vm, filter, null, 7)
                    CoroutineLauncher.launch(scope, null, null, task as Function2<*, *, *>, 3)
                    // A beauty filter is reported as "beauty", and any other filter as
                    // "color_filter". Picking the no-filter option still launches the task but
                    // reports nothing.
                    if (filter.isBeauty()) {
                        activity.onEffectSelected("beauty", intensityPair)
                    } else if (!filter.isNoFilter()) {
                        activity.onEffectSelected("color_filter", intensityPair)
                    }
                } else {
                    val url = item.petId
                    if (url != null) {
                        val uri = url
                        val key = item.primaryId
                        val filePath = item.secondaryId
                        val scope2 = activity.lifecycleScope
                        // The download task receives primaryId, secondaryId, the activity and
                        // petId, in that order. The "pet" selection is reported right after the
                        // launch call.
                        val task2 = PetDownloadTask(key, filePath, activity, uri, null)
                        CoroutineLauncher.launch(scope2, null, null, task2, 3)
                        activity.onEffectSelected("pet", intensityPair)
                    } else if (item.isReset) {
                        activity.releaseCaptureStreams()
                    }
                }
            }

            2 -> {
                val activity = `activity`
                val intensityPair = p1 as String
                // The String payload becomes the parameter reported under the "particle" category.
                activity.onEffectSelected("particle", intensityPair)
            }

            3 -> {
                val activity = `activity`
                val item = p1 as OverlayItem
                // The first non-null field decides the effect, in this order: makeup,
                // reshapeLevel, auraLevel, personFxLevel, backgroundBlur, animatedBackground,
                // seasonalFrame, sticker, background. An item with none of these clears every
                // effect.
                val makeup = item.makeup
                if (makeup != null) {
                    val renderer = activity.glRenderer
                    // With no renderer, all GL work is skipped, but "makeup" is still reported at
                    // the end of this branch. The later branches follow the same pattern.
                    if (renderer != null) {
                        val tracker = renderer.shapeTracker
                        // An existing shapeTracker is reused. Only its bitmap, opacity and blend
                        // flag change, so no shader is rebuilt and no analyzer is reinstalled.
                        if (tracker != null) {
                            val bmp = makeup.bitmap
                            // A recycled bitmap is skipped. A usable one is stored on the field
                            // and also posted to the tracker in a DispatchRunnable. Opacity and
                            // blend are updated either way.
                            if (bmp != null && !bmp.isRecycled()) {
                                tracker.bitmap = bmp
                                tracker.post(DispatchRunnable(22, tracker, bmp))
                            }
                            tracker.opacity = makeup.opacity
                            tracker.invertBlend = makeup.screen
                        } else {
                            // A new makeup overlay releases all five renderer slots before
                            // building its own: pose analyzer, contour drawer, face analyzer,
                            // state and segmenter.
                            renderer.releasePoseAnalyzer()
                            renderer.releaseContourDrawer()
                            renderer.releaseFaceAnalyzer()
                            renderer.clearState()
                            renderer.releaseSegmenter()
                            // This fragment shader only samples the input texture at the
                            // interpolated coordinate, so it adds no colour change of its own.
                            val fragment = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"
                            // The vertex shader passes the position straight through and copies
                            // the xy of the input texture coordinate into the varying.
                            val actionLambda = WarpOverlay(
                                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                                fragment
                            )
                            // These are defaults before any mesh exists. hasMesh and ready stay
                            // false and textureId is -1 until the steps below change them.
                            actionLambda.opacity = 0.7f
                            actionLambda.invertBlend = false
                            actionLambda.textureId = -1
                            actionLambda.hasMesh = false
                            actionLambda.indexCount = 0
                            actionLambda.vertexCapacity = 0
                            actionLambda.ready = false
                            val ctx = renderer.appContext
                            val floatArray = TextBitmaps.createVertices(ctx)
                            // An array shorter than 6 floats leaves texCoords unset and hasMesh
                            // false, and the overlay is attached without a mesh.
                            if (floatArray.size >= 6) {
                                // Each float takes 4 bytes, so 12 floats need 48 bytes. Native
                                // byte order is used, and position(0) rewinds the buffer after the
                                // put so that reads start at the first float.
                                val buffer = ByteBuffer.allocateDirect(floatArray.size * 4)
                                    .order(ByteOrder.nativeOrder()).asFloatBuffer()
                                buffer.put(floatArray).position(0)
                                actionLambda.texCoords = buffer
                                actionLambda.hasMesh = true
                            }
                            val bmp2 = makeup.bitmap
                            if (bmp2 != null && !bmp2.isRecycled()) {
                                actionLambda.bitmap = bmp2
                                actionLambda.post(DispatchRunnable(22, actionLambda, bmp2))
                            }
                            // Opacity and blend come from the makeup, replacing the 0.7 and false
                            // defaults set above.
                            actionLambda.opacity = makeup.opacity
                            actionLambda.invertBlend = makeup.screen
                            // Storing the overlay as shapeTracker is what sends the next makeup
                            // selection down the in-place path above.
                            renderer.shapeTracker = actionLambda
                            // The face analyzer is a FaceMeshSmoother wrapped around a
                            // ShapeStateWriter, which holds this overlay. The reshape branch
                            // builds the same nesting with a different index.
                            renderer.faceAnalyzer =
                                FaceMeshSmoother(
                                    ShapeStateWriter(
                                        actionLambda,
                                        1
                                    )
                                )
                            // The effect is attached only after every field and analyzer is set.
                            renderer.attachEffect(actionLambda)
                        }
                    }
                    activity.onEffectSelected("makeup", item.params)
                } else {
                    val reshapeLevel = item.reshapeLevel
                    // Reshape has no in-place path: each selection releases everything and builds
                    // a new FaceWarpFilter, stored in particleSystem.
                    if (reshapeLevel != null) {
                        val renderer = activity.glRenderer
                        if (renderer != null) {
                            renderer.releasePoseAnalyzer()
                            renderer.releaseContourDrawer()
                            renderer.releaseFaceAnalyzer()
                            renderer.clearState()
                            renderer.releaseSegmenter()
                            val warp = FaceWarpFilter(reshapeLevel)
                            renderer.particleSystem = warp
                            renderer.faceAnalyzer = FaceMeshSmoother(ShapeStateWriter(warp, 0))
                            renderer.attachEffect(warp)
                        }
                        // Reported even when glRenderer is null.
                        activity.onEffectSelected("reshape", item.params)
                    } else {
                        val auraLevel = item.auraLevel
                        if (auraLevel != null) {
                            val renderer = activity.glRenderer
                            if (renderer != null) {
                                val existingState = renderer.lastTrack
                                // If an aura filter exists in lastTrack, only its mode is changed.
                                // The mode field and the shader integer at modeLocation both get
                                // auraLevel, so the mask pipeline keeps running.
                                if (existingState != null) {
                                    existingState.mode = auraLevel
                                    existingState.setInteger(
                                        existingState.modeLocation,
                                        auraLevel
                                    )
                                } else {
                                    // The same five slots are released as for makeup, in a
                                    // different order, before the aura filter is built.
                                    renderer.releaseContourDrawer()
                                    renderer.releaseFaceAnalyzer()
                                    renderer.clearState()
                                    renderer.releaseSegmenter()
                                    renderer.releasePoseAnalyzer()
                                    val vs =
                                        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}"
                                    // In the shader, conf is the mask smoothed between 0.35 and
                                    // 0.65. ring() takes the maximum of eight mask samples around
                                    // a circle of the given radius in texels, so n1 (radius 14)
                                    // and n2 (radius 34) are grown versions of the mask.
                                    // Subtracting conf leaves rims just outside the person, with
                                    // the wider rim at 0.55 weight. uMode 0 to 7 pick colour
                                    // pairs, some with flicker, and any other value uses a fixed
                                    // red pair. Mode 8 also replaces the sine pulse with a double
                                    // decaying beat.
                                    val fs =
                                        "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform sampler2D maskTexture;\nuniform highp float uTime;\nuniform int uMode;\nuniform highp vec2 texelSize;\nuniform highp float strength;\nhighp vec3 hsv2rgb(highp vec3 c){\n  highp vec4 K = vec4(1.0, 2.0/3.0, 1.0/3.0, 3.0);\n  highp vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n  return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n}\nhighp float hash(highp vec2 p){ return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }\nhighp float ring(highp vec2 uv, highp float rpx){\n  highp vec2 r = texelSize * rpx;\n  highp float m = 0.0;\n  m = max(m, texture2D(maskTexture, uv + vec2( r.x, 0.0)).r);\n  m = max(m, texture2D(maskTexture, uv + vec2(-r.x, 0.0)).r);\n  m = max(m, texture2D(maskTexture, uv + vec2(0.0,  r.y)).r);\n  m = max(m, texture2D(maskTexture, uv + vec2(0.0, -r.y)).r);\n  m = max(m, texture2D(maskTexture, uv + vec2( r.x,  r.y) * 0.707).r);\n  m = max(m, texture2D(maskTexture, uv + vec2(-r.x,  r.y) * 0.707).r);\n  m = max(m, texture2D(maskTexture, uv + vec2( r.x, -r.y) * 0.707).r);\n  m = max(m, texture2D(maskTexture, uv + vec2(-r.x, -r.y) * 0.707).r);\n  return m;\n}\nvoid main(){\n  highp vec2 uv = textureCoordinate;\n  highp vec3 cam = texture2D(inputImageTexture, uv).rgb;\n  highp float conf = smoothstep(0.35, 0.65, texture2D(maskTexture, uv).r);\n  highp float n1 = smoothstep(0.35, 0.65, ring(uv, 14.0));\n  highp float n2 = smoothstep(0.35, 0.65, ring(uv, 34.0));\n  highp float rim1 = clamp(n1 - conf, 0.0, 1.0);\n  highp float rim2 = clamp(n2 - conf, 0.0, 1.0) * 0.55;\n  highp float flow = uv.y * 2.5 - uTime * 0.7;\n  highp vec3 c1; highp vec3 c2;\n  highp float flick = 1.0;\n  if (uMode == 0) {\n    c1 = hsv2rgb(vec3(fract(0.52 + 0.06 * sin(flow)), 0.85, 1.0));\n    c2 = hsv2rgb(vec3(fract(0.68 + 0.05 * sin(flow * 1.3 + 1.0)), 0.9, 1.0));\n  } else if (uMode == 1) {\n    c1 = mix(vec3(1.0, 0.85, 0.30), vec3(1.0, 0.45, 0.08), 0.5 + 0.5 * sin(flow * 3.0));\n    c2 = vec3(0.95, 0.20, 0.05);\n    flick = 0.72 + 0.28 * hash(vec2(floor(uv.y * 60.0), floor(uTime * 9.0)));\n  } else if (uMode == 2) {\n    c1 = hsv2rgb(vec3(fract(0.87 + 0.05 * sin(flow)), 0.75, 1.0));\n    c2 = hsv2rgb(vec3(fract(0.75 + 0.06 * sin(flow * 1.2 + 2.0)), 0.85, 1.0));\n  } else if (uMode == 3) {\n    c1 = vec3(0.85, 0.95, 1.0);\n    c2 = vec3(0.25, 0.55, 1.0);\n    flick = 0.55 + 0.45 * hash(vec2(floor(uv.y * 90.0 + uv.x * 30.0), floor(uTime * 16.0)));\n  } else if (uMode == 4) {\n    c1 = hsv2rgb(vec3(fract(uv.y * 0.8 + uTime * 0.15), 0.9, 1.0));\n    c2 = hsv2rgb(vec3(fract(uv.y * 0.8 + 0.15 + uTime * 0.15), 0.9, 1.0));\n  } else if (uMode == 5) {\n    c1 = mix(vec3(0.80, 0.93, 1.0), vec3(0.55, 0.80, 1.0), 0.5 + 0.5 * sin(flow * 2.0));\n    c2 = vec3(0.40, 0.70, 1.0);\n    flick = 0.82 + 0.18 * step(0.85, hash(vec2(floor(uv.y * 70.0), floor(uTime * 3.0))));\n  } else if (uMode == 6) {\n    c1 = mix(vec3(1.0, 0.88, 0.50), vec3(1.0, 0.75, 0.25), 0.5 + 0.5 * sin(flow * 1.5));\n    c2 = vec3(1.0, 0.65, 0.15);\n  } else if (uMode == 7) {\n    c1 = mix(vec3(0.45, 0.10, 0.75), vec3(0.30, 0.05, 0.55), 0.5 + 0.5 * sin(flow * 2.2));\n    c2 = vec3(0.16, 0.00, 0.35);\n    flick = 0.62 + 0.38 * hash(vec2(floor(uv.y * 40.0), floor(uTime * 5.0)));\n  } else {\n    c1 = vec3(1.0, 0.28, 0.38);\n    c2 = vec3(0.90, 0.05, 0.25);\n  }\n  highp float pulse = 0.85 + 0.15 * sin(uTime * 2.5);\n  if (uMode == 8) {\n    highp float ph = fract(uTime * 1.2);\n    pulse = 0.45 + 1.1 * exp(-9.0 * ph) + 0.7 * exp(-9.0 * max(ph - 0.24, 0.0)) * step(0.24, ph);\n  }\n  highp vec3 glow = (rim1 * c1 * 1.5 + rim2 * c2) * pulse * flick * strength;\n  highp float dimf = (uMode == 7) ? 0.55 : 0.75;\n  highp vec3 base = cam * mix(dimf, 1.0, conf);\n  highp vec3 outc = 1.0 - (1.0 - base) * (1.0 - clamp(glow, 0.0, 1.0));\n  gl_FragColor = vec4(outc, 1.0);\n}"
                                    // Output screen-blends the glow over a dimmed camera. Where
                                    // conf is 0, the camera keeps 0.75 of its brightness, or 0.55
                                    // in mode 7. Example: base 0.5 with glow 0.5 gives 1 - 0.5 *
                                    // 0.5 = 0.75.
                                    val overlay = AuraFilter(vs, fs)
                                    // Every texture id starts at -1. The strength of 1.0 scales
                                    // the glow in the shader, and startTimeNanos is 0.
                                    overlay.setCamTextureId(-1)
                                    overlay.strength = 1.0f
                                    overlay.startTimeNanos = 0L
                                    overlay.maskTextureId = -1
                                    overlay.setOutputTextureId(-1)
                                    // mode takes the same auraLevel that the in-place path writes
                                    // at modeLocation. The shader's uMode values 0 to 8 choose the
                                    // palette.
                                    overlay.mode = auraLevel
                                    // Storing the filter in lastTrack lets later aura selections
                                    // update it in place.
                                    renderer.lastTrack = overlay
                                    // A SelfieMaskProcessor becomes the pose analyzer and feeds
                                    // this overlay through ActionLambda. The person fx, blur,
                                    // animated background and background replace branches install
                                    // the same processor with their own index.
                                    val proc = SelfieMaskProcessor(ActionLambda(overlay, 4))
                                    renderer.poseAnalyzer = proc
                                    renderer.attachEffect(overlay)
                                }
                            }
                            activity.onEffectSelected("aura", item.params)
                        } else {
                            val personFxLevel = item.personFxLevel
                            if (personFxLevel != null) {
                                val renderer = activity.glRenderer
                                if (renderer != null) {
                                    val existingState = renderer.segmenter
                                    // Person fx mirrors aura, but keeps its filter in segmenter.
                                    // An existing HologramFilter gets only its mode field and
                                    // modeLocation integer changed.
                                    if (existingState != null) {
                                        existingState.mode = personFxLevel
                                        existingState.setInteger(
                                            existingState.modeLocation,
                                            personFxLevel
                                        )
                                    } else {
                                        renderer.releaseContourDrawer()
                                        renderer.releaseFaceAnalyzer()
                                        renderer.clearState()
                                        // releaseSegmenter runs before segmenter is reassigned two
                                        // lines below, so the old filter is released before the
                                        // new one replaces it.
                                        renderer.releaseSegmenter()
                                        renderer.releasePoseAnalyzer()
                                        val overlay = HologramFilter(personFxLevel)
                                        renderer.segmenter = overlay
                                        val proc = SelfieMaskProcessor(ActionLambda(overlay, 3))
                                        renderer.poseAnalyzer = proc
                                        renderer.attachEffect(overlay)
                                    }
                                }
                                activity.onEffectSelected(
                                    "person_fx",
                                    item.params
                                )
                            } else if (item.backgroundBlur) {
                                val renderer = activity.glRenderer
                                if (renderer != null) {
                                    renderer.releaseContourDrawer()
                                    renderer.releaseFaceAnalyzer()
                                    renderer.clearState()
                                    renderer.releaseSegmenter()
                                    renderer.releasePoseAnalyzer()
                                    val vs =
                                        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}"
                                    // The shader averages 13 samples: the pixel, six at radius r1
                                    // and six at radius r2. It then mixes toward the sharp camera
                                    // pixel by a = smoothstep(edgeLow, edgeHigh, mask). Example: a
                                    // mask value of 0.55 gives a = 0.5, an even blend of blurred
                                    // and sharp.
                                    val fs =
                                        "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform sampler2D maskTexture;\nuniform highp float edgeLow;\nuniform highp float edgeHigh;\nuniform highp float blurSize;\nvoid main() {\n    lowp vec4 cam = texture2D(inputImageTexture, textureCoordinate);\n    highp float conf = texture2D(maskTexture, textureCoordinate).r;\n    highp float a = smoothstep(edgeLow, edgeHigh, conf);\n    lowp vec4 sum = cam;\n    highp float r1 = blurSize;\n    highp float r2 = blurSize * 2.0;\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2( r1, 0.0));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(-r1, 0.0));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0,  r1));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, -r1));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2( r1,  r1));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(-r1, -r1));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2( r2,  0.0));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(-r2,  0.0));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0,  r2));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, -r2));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2( r2, -r2));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(-r2,  r2));\n    lowp vec4 blur = sum / 13.0;\n    gl_FragColor = mix(blur, cam, a);\n}"
                                    val overlay = BackgroundBlurFilter(vs, fs)
                                    overlay.setCamTextureId(-1)
                                    // 0.45 and 0.65 set the mask band over which blurred
                                    // background fades into sharp foreground. Below 0.45 the pixel
                                    // is fully blurred, and above 0.65 it is fully sharp.
                                    overlay.edgeLow = 0.45f
                                    overlay.edgeHigh = 0.65f
                                    // blurSize is in texture coordinates, so the outer ring is at
                                    // 0.012. On a texture 1000 pixels wide, that puts the samples
                                    // 6 and 12 pixels away.
                                    overlay.blurSize = 0.006f
                                    overlay.maskTextureId = -1
                                    overlay.setOutputTextureId(-1)
                                    // The blur filter is kept in faceTrack. Because nothing checks
                                    // this slot first, earlier blur filters are never reused.
                                    renderer.faceTrack = overlay
                                    val proc = SelfieMaskProcessor(ActionLambda(overlay, 1))
                                    renderer.poseAnalyzer = proc
                                    renderer.attachEffect(overlay)
                                }
                                activity.onEffectSelected(
                                    "background_blur",
                                    item.params
                                )
                            } else {
                                // Animated background always rebuilds. The filter is stored in
                                // poseTrack and fed by its own SelfieMaskProcessor.
                                val ab = item.animatedBackground
                                if (ab != null) {
                                    val renderer = activity.glRenderer
                                    if (renderer != null) {
                                        renderer.releaseContourDrawer()
                                        renderer.releaseFaceAnalyzer()
                                        renderer.clearState()
                                        renderer.releaseSegmenter()
                                        renderer.releasePoseAnalyzer()
                                        val overlay = AnimatedBackgroundFilter(ab)
                                        renderer.poseTrack = overlay
                                        val proc = SelfieMaskProcessor(ActionLambda(overlay, 5))
                                        renderer.poseAnalyzer = proc
                                        renderer.attachEffect(overlay)
                                    }
                                    activity.onEffectSelected(
                                        "animated_background",
                                        item.params
                                    )
                                } else {
                                    val sf = item.seasonalFrame
                                    // Seasonal frames do no renderer work. The job runs on
                                    // lifecycleScope, and flashOn set here is what the empty-item
                                    // branch checks before removing giftSprite.
                                    if (sf != null) {
                                        val scope = activity.lifecycleScope
                                        val task = SeasonalFrameJob(activity, sf, null, 1)
                                        CoroutineLauncher.launch(scope, null, null, task, 3)
                                        activity.flashOn = true
                                        activity.onEffectSelected(
                                            "seasonal_frame",
                                            item.params
                                        )
                                    } else {
                                        val sticker = item.sticker
                                        if (sticker != null) {
                                            val renderer = activity.glRenderer
                                            if (renderer != null) {
                                                val existingState = renderer.landmarkDrawer
                                                // An existing landmarkDrawer only swaps its sticker
                                                // overlay, so the face analyzer keeps running.
                                                if (existingState != null) {
                                                    existingState.setOverlay(sticker)
                                                } else {
                                                    // Unlike the other builders, this path does not call
                                                    // releaseContourDrawer; it overwrites
                                                    // renderer.contourDrawer below instead.
                                                    renderer.releasePoseAnalyzer()
                                                    renderer.releaseFaceAnalyzer()
                                                    renderer.clearState()
                                                    renderer.releaseSegmenter()
                                                    val drawer = StrokeOverlay()
                                                    drawer.setOverlay(sticker)
                                                    renderer.landmarkDrawer = drawer
                                                    // The sticker drawer is driven by a FaceAnalyzer
                                                    // installed as contourDrawer, not as faceAnalyzer.
                                                    // It passes data through RendererParamsSetter into
                                                    // the drawer.
                                                    val contourDrawer =
                                                        FaceAnalyzer(false, RendererParamsSetter(drawer))
                                                    renderer.contourDrawer = contourDrawer
                                                    renderer.attachEffect(drawer)
                                                }
                                            }
                                            activity.onEffectSelected(
                                                "sticker",
                                                item.params
                                            )
                                        } else {
                                            val background = item.background
                                            if (background != null) {
                                                val renderer = activity.glRenderer
                                                if (renderer != null) {
                                                    renderer.releaseContourDrawer()
                                                    renderer.releaseFaceAnalyzer()
                                                    renderer.clearState()
                                                    renderer.releaseSegmenter()
                                                    renderer.releasePoseAnalyzer()
                                                    val vs =
                                                        "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}"
                                                    // Two varyings let the camera and background images
                                                    // use separate coordinates. The mask is sampled with
                                                    // the camera coordinate, and mix(bg, cam, a) shows
                                                    // the camera where the mask is confident and the
                                                    // background image elsewhere.
                                                    val fs =
                                                        "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform sampler2D maskTexture;\nuniform highp float edgeLow;\nuniform highp float edgeHigh;\nvoid main() {\n    lowp vec4 cam = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 bg = texture2D(inputImageTexture2, textureCoordinate2);\n    highp float conf = texture2D(maskTexture, textureCoordinate).r;\n    highp float a = smoothstep(edgeLow, edgeHigh, conf);\n    gl_FragColor = mix(bg, cam, a);\n}"
                                                    val overlay = BackgroundReplaceFilter(vs, fs)
                                                    // Texture ids, including the second image and
                                                    // background bitmap ids, start at -1. The edge band
                                                    // matches the blur filter's values.
                                                    overlay.setCamTextureId(-1)
                                                    overlay.secondImageTextureId = -1
                                                    overlay.edgeLow = 0.45f
                                                    overlay.edgeHigh = 0.65f
                                                    overlay.maskTextureId = -1
                                                    overlay.setBgBitmapTextureId(-1)

                                                    val meshFloats = MeshFactory.buildMesh(1, false, false)
                                                    // Room for 8 floats: one texture coordinate pair per quad corner
                                                    val bbb = ByteBuffer.allocateDirect(32)
                                                    bbb.order(ByteOrder.nativeOrder())
                                                    val mFVertexBuffer = bbb.asFloatBuffer()
                                                    // The float view holds exactly 8 floats, so put
                                                    // throws if buildMesh returns more. flip then sets
                                                    // the limit to the written count and rewinds to 0.
                                                    mFVertexBuffer.put(meshFloats)
                                                    mFVertexBuffer.flip()
                                                    // The byte buffer itself is handed over. Writes
                                                    // through the float view land in its memory, while
                                                    // its own position stays 0 and its limit stays 32.
                                                    overlay.texCoordBuffer = bbb
                                                    // A recycled background still gets the filter
                                                    // attached, just without a bitmap or a queued draw
                                                    // task.
                                                    if (!background.isRecycled()) {
                                                        overlay.bitmap = background
                                                        overlay.runOnDraw(DispatchRunnable(24, overlay, background))
                                                    }
                                                    renderer.overlayTrack = overlay
                                                    val proc = SelfieMaskProcessor(ActionLambda(overlay, 2))
                                                    renderer.poseAnalyzer = proc
                                                    renderer.attachEffect(overlay)
                                                }
                                                activity.onEffectSelected(
                                                    "background_replace",
                                                    item.params
                                                )
                                            } else {
                                                // No effect in the item: detach every effect from the renderer
                                                val renderer = activity.glRenderer
                                                // glRenderer is read again before each step, and
                                                // each release is followed by attached = false. A
                                                // null renderer skips them all, and the flashOn
                                                // cleanup below still runs.
                                                if (renderer != null) {
                                                    renderer.releasePoseAnalyzer()
                                                    renderer.attached = false
                                                }
                                                val renderer2 = activity.glRenderer
                                                if (renderer2 != null) {
                                                    renderer2.releaseContourDrawer()
                                                    renderer2.attached = false
                                                }
                                                val renderer3 = activity.glRenderer
                                                if (renderer3 != null) {
                                                    renderer3.releaseFaceAnalyzer()
                                                    renderer3.attached = false
                                                }
                                                val renderer4 = activity.glRenderer
                                                if (renderer4 != null) {
                                                    renderer4.releaseFaceAnalyzer()
                                                    renderer4.attached = false
                                                }
                                                val renderer5 = activity.glRenderer
                                                if (renderer5 != null) {
                                                    renderer5.clearState()
                                                    renderer5.attached = false
                                                }
                                                val renderer6 = activity.glRenderer
                                                if (renderer6 != null) {
                                                    renderer6.releaseSegmenter()
                                                    renderer6.attached = false
                                                }
                                                // This undoes the seasonal frame branch. giftSprite
                                                // is removed from the camera view if present, then
                                                // giftSprite and flashOn are cleared even when no
                                                // sprite existed.
                                                if (activity.flashOn) {
                                                    val sprite = activity.giftSprite
                                                    if (sprite != null) {
                                                        val binding = activity.getBinding<CameraLiveBinding>()
                                                        binding.cameraView.removeOverlay(sprite)
                                                    }
                                                    activity.giftSprite = null
                                                    activity.flashOn = false
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            4 -> {
                val activity = `activity`
                val value = p1 as Boolean
                // The Boolean goes straight to setMicMuted.
                activity.setMicMuted(value)
            }

            5 -> {
                val activity = `activity`
                val effectKey = p1 as String
                // The String payload is reported as the "live_frame" parameter; nothing else
                // changes.
                activity.onEffectSelected("live_frame", effectKey)
            }

            6 -> {
                val activity = `activity`
                val effectKey = p1 as String
                // ensureEffectsLoaded runs before the key is examined, so even an unknown key
                // triggers it.
                activity.ensureEffectsLoaded()
                // A branch runs only when the hash matches and the exact string is equal. A key
                // that matches neither does nothing beyond the load call above.
                when (effectKey.hashCode()) {
                    1586494356 -> {
                        if (effectKey.equals("scoreboard")) {
                            val ctrl = activity.scoreboardRenderer
                            if (ctrl != null) {
                                // The scoreboard model is created on first use, and score, teams
                                // and style are then refreshed in that order. The selection is
                                // reported even when scoreboardRenderer is null.
                                if (ctrl.model == null) {
                                    ctrl.model = ScoreboardModel()
                                }
                                ctrl.updateScore()
                                ctrl.updateTeams()
                                ctrl.updateStyle()
                            }
                            activity.onEffectSelected("scoreboard", "Scoreboard")
                        }
                    }

                    100313435 -> {
                        if (effectKey.equals("image")) {
                            val intent = Intent("android.intent.action.GET_CONTENT")
                            intent.setType("*/*")
                            val mimes = arrayOf(
                                "image/jpeg",
                                "image/png"
                            )
                            intent.putExtra("android.intent.extra.MIME_TYPES", mimes)
                            // A failure to launch the chooser is recorded to Crashlytics and
                            // swallowed, and "image_overlay" is still reported afterwards.
                            try {
                                val launcher = activity.overlayPickerLauncher
                                val chooser = Intent.createChooser(intent, "Select image")
                                launcher.launch(chooser, null)
                            } catch (ex: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            }
                            activity.onEffectSelected("image_overlay", "Image")
                        }
                    }

                    3556653 -> {
                        if (effectKey.equals("text")) {
                            val liveMusicOptionsController = activity.effectPanelController
                            // effectPanelController is invoked with false only if it is set.
                            liveMusicOptionsController?.invoke(false)
                            activity.onEffectSelected("text_overlay", "Text")
                        }
                    }

                    else -> {}
                }
            }

            7 -> {
                val activity = `activity`
                val model = p1 as TextOverlayModel
                val vm = activity.overlayViewModel
                val scope = vm.viewModelScope
                // The text model is applied through the same view model task type used for
                // filters, on viewModelScope.
                val task = LiveCoroutineTask(vm, model, null, 9)
                CoroutineLauncher.launch(scope, null, null, task as Function2<*, *, *>, 3)
            }

            8 -> {
                val activity = `activity`
                val track = p1 as Track
                // The file is resolved under bgmusic/, so "a.mp3" becomes "bgmusic/a.mp3". The
                // path is saved in pendingMusicPath whichever player is used.
                val filename = "bgmusic/" + track.file
                activity.pendingMusicPath = filename
                // While streaming, music plays through audioMeterController. Otherwise it plays
                // through alertPlayer, and musicActive is set.
                if (activity.isStreaming()) {
                    val outputController = activity.audioMeterController
                    outputController?.playBackgroundMusic(filename)
                } else {
                    activity.musicActive = true
                    val player = activity.alertPlayer
                    player?.play(filename)
                }
                // The badge is shown whenever a track is picked, even if the chosen controller is
                // null.
                activity.updateBadgeVisibility(true)
            }

            9 -> {
                val activity = `activity`
                val enabled = p1 as Boolean
                // While streaming, only the controller is resumed or paused, and musicActive is
                // left unchanged.
                if (activity.isStreaming()) {
                    val oc = activity.audioMeterController
                    if (enabled) {
                        oc?.resume()
                    } else {
                        oc?.pause()
                    }
                } else {
                    activity.musicActive = enabled
                    val player = activity.alertPlayer
                    if (enabled) {
                        if (player != null) {
                            // Starting the underlying player directly can fail; any exception is
                            // swallowed, and the badge still follows the enabled flag.
                            try {
                                val mediaPlayer = player.player
                                mediaPlayer?.start()
                            } catch (ex: Exception) {
                            }
                        }
                    } else {
                        player?.pause()
                    }
                }
                activity.updateBadgeVisibility(enabled)
            }

            10 -> {
                val activity = `activity`
                val looping = p1 as Boolean
                // The flag is stored and passed to the controller's setPaused. On alertPlayer it
                // sets both the wrapper's isLooping and the underlying player, and errors from the
                // player are ignored.
                activity.musicLooping = looping
                val outputController = activity.audioMeterController
                outputController?.setPaused(looping)
                val alertController = activity.alertPlayer
                if (alertController != null) {
                    alertController.isLooping = looping
                    try {
                        val mediaPlayer = alertController.player
                        mediaPlayer?.setLooping(looping)
                    } catch (ex: Exception) {
                    }
                }
            }

            11 -> {
                val activity = `activity`
                val volume = p1 as Int
                // The raw Int is stored and sent to the controller, while alertPlayer gets a
                // fraction of 100; for example, 80 becomes 0.8f.
                activity.musicVolume = volume
                val outputController = activity.audioMeterController
                outputController?.setMusicVolume(volume)
                val alertController = activity.alertPlayer
                alertController?.setVolume(volume.toFloat() / 100.0f)
            }

            12 -> {
                val activity = `activity`
                val pitch = p1 as Int
                // Pitch is stored and only reaches the streaming controller.
                activity.musicPitch = pitch
                val outputController = activity.audioMeterController
                outputController?.setPitch(pitch)
            }

            13 -> {
                val activity = `activity`
                val stereo = p1 as Boolean
                val outputController = activity.audioMeterController
                // Stereo is not stored on the activity; it only reaches the controller if one
                // exists.
                outputController?.setStereo(stereo)
            }

            14 -> {
                val activity = `activity`
                val visible = p1 as Boolean
                // The same flag controls chat visibility and the controller's output.
                activity.setChatVisible(visible)
                val outputController = activity.audioMeterController
                outputController?.setOutputEnabled(visible)
            }

            15 -> {
                val activity = `activity`
                val preset = p1 as AudioPreset
                // Locale.ROOT keeps the lowercasing independent of the device language. The
                // original-case name is what gets saved in preferences.
                val lower = preset.name.lowercase(Locale.ROOT)
                val prefs = activity.getSharedPreferencesImp()
                prefs.setVoicePreset(preset.name)
                val oc = activity.audioMeterController
                if (oc != null) {
                    oc.applyPreset(preset)
                }
                // The badge is refreshed after the preset is saved and applied, then the
                // lowercased name is reported under "voice".
                activity.updateVoicePresetBadge()
                activity.onEffectSelected("voice", lower)
            }

            16 -> {
                val activity = `activity`
                val level = p1 as Int
                val sp = activity.getSharedPreferencesImp()
                val editor = sp.prefs.edit()
                editor.putInt("voice_intensity", level)
                // apply() writes asynchronously, so the controller receives the level without
                // waiting for the disk write.
                editor.apply()
                val oc = activity.audioMeterController
                if (oc != null) {
                    oc.setVoiceIntensity(level)
                }
            }

            17 -> {
                val activity = `activity`
                val enabled = p1 as Boolean
                val sp = activity.getSharedPreferencesImp()
                val prefs = sp.prefs
                // The flag is saved through StringHelpers before it is applied to the controller;
                // the noise gate below follows the same order.
                StringHelpers.storeBoolean(prefs, "voice_noise_filter", enabled)
                val oc = activity.audioMeterController
                if (oc != null) {
                    oc.setVoiceNoiseFilter(enabled)
                }
            }

            18 -> {
                val activity = `activity`
                val enabled = p1 as Boolean
                val sp = activity.getSharedPreferencesImp()
                val prefs = sp.prefs
                StringHelpers.storeBoolean(prefs, "voice_noise_gate", enabled)
                val oc = activity.audioMeterController
                if (oc != null) {
                    oc.setVoiceNoiseGate(enabled)
                }
            }

            19 -> {
                val activity = `activity`
                val enabled = p1 as Boolean
                val outputController = activity.audioMeterController
                outputController?.setMonitorEnabled(enabled)
                // The warning toast appears only when monitoring is turned on; turning it off is
                // silent.
                if (enabled) {
                    ToastHelper.showToast(
                        activity,
                        activity.getString(R.string.voice_monitor_warning)
                    )
                }
            }

            20 -> {
                val activity = `activity`
                val faded = p1 as Boolean
                // The Boolean goes straight to setViewsFaded.
                activity.setViewsFaded(faded)
            }

            else -> {
                // Every caseIndex outside 0 to 20 lands here and treats the payload as an
                // OverlayItem. Items without a petId are ignored.
                val activity = `activity`
                val petItem = p1 as OverlayItem
                if (petItem.petId != null) {
                    // Without a chosen pet, a toast asks the user to pick one first and no dialog
                    // opens.
                    if (activity.pickedPet == null) {
                        ToastHelper.showToast(
                            activity,
                            activity.getString(R.string.pet_pick_first)
                        )
                    } else {
                        val input = EditText(activity)
                        input.setText(activity.petSignText)
                        input.setHint(activity.getString(R.string.pet_sign_hint))
                        input.setSingleLine(true)
                        // Moving the cursor to the end of the prefilled sign text lets typing
                        // continue it.
                        input.setSelection(input.getText().length)
                        // 20 dp converted to pixels. At a density of 2.0 this gives 40 px on the
                        // left and right, 20 px on top and 0 at the bottom.
                        val pad = (20 * activity.getResources().getDisplayMetrics().density)
                            .toInt()
                        val wrap = FrameLayout(activity)
                        wrap.setPadding(pad, pad / 2, pad, 0)
                        wrap.addView(input)
                        // OK hands the EditText to DialogClickListener, Remove goes to
                        // CameraLiveDialogListener, and Cancel has no listener, so it only closes
                        // the dialog.
                        val clickListener = DialogClickListener(activity, input)
                        val showClickListener = CameraLiveDialogListener(activity, 1)
                        val dlg = AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.pet_sign_title))
                            .setView(wrap)
                            .setPositiveButton(android.R.string.ok, clickListener)
                            .setNeutralButton(R.string.pet_sign_remove, showClickListener)
                            .setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
                            .create()
                        // Focus and the soft input mode are set before show. The window is
                        // null-checked because the dialog may not have one yet.
                        input.requestFocus()
                        val window = dlg.getWindow()
                        if (window != null) {
                            window.setSoftInputMode(4)
                        }
                        dlg.show()
                    }
                }
            }
        }
    }
}

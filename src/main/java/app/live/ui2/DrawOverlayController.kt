/*
 * Lays a full-size drawing layer and a bottom toolbar over the camera activity, and streams what
 * is drawn as a camera overlay. Strokes saved in the view model's state are restored when the
 * controller is built. Toolbar and stroke events go to DrawOverlaySync and StrokeEditAction
 * callbacks that hold this controller. Live updates call renderFrame directly. renderFrame paints
 * every visible stroke into a cached bitmap of fixed size and hands it to one AlertSprite, which
 * is added to the camera view on the first frame. toggleOverlay shows or hides both views together
 * and aligns the layer over the preview.
 */
package app.live.ui2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.accountlink.OverlayViewModel
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.DrawOverlayModel
import com.dalnetix.lily.live.streams.api.devices.APPCameraView
import com.google.gson.Gson
import overlay.AlertSprite
import settings.ScheduleStore

class DrawOverlayController(
    activity: CameraLiveActivity,
    val cameraView: APPCameraView,
    val viewModel: OverlayViewModel,
    val brushButton: AppCompatImageView,
    val eraserButton: AppCompatImageView
) {

    /**
     * The same view both takes input on screen and supplies strokes, alpha and drawing code to
     * renderFrame, which paints at stream size rather than view size.
     */
    @JvmField
    val drawView = DrawingView(activity)
    val toolbar = DrawToolbar(activity)
    /**
     * Starts false to match the GONE state set in init. toggleOverlay flips it and keeps both
     * views and both button backgrounds in step.
     */
    @JvmField
    var overlayVisible = false

    /**
     * Captured at construction so toggleOverlay can restore each button's own background after
     * swapping in the active drawable.
     */
    val brushBackground = brushButton.background
    val eraserBackground = eraserButton.background

    /**
     * renderer stays null until the first renderFrame. bitmap is reused across frames while its
     * size still matches.
     */
    var renderer: AlertSprite? = null
    var bitmap: Bitmap? = null

    init{
        drawView.visibility = View.GONE
        // Every stroke change re-renders the frame and is kept in the view model's saved state
        // (DrawOverlaySync kind 0, the tools' kinds 2 to 6); live updates re-render it too.
        drawView.setOnStrokesChanged(DrawOverlaySync(this, 0))
        drawView.setOnLiveUpdate {
            renderFrame()
        }
        // Added at MATCH_PARENT in both directions. alignToCamera later resizes it to the preview.
        activity.addContentView(drawView, FrameLayout.LayoutParams(-1, -1))

        toolbar.visibility = View.GONE
        toolbar.setOnTool(DrawOverlaySync(this, 2))
        toolbar.setOnColor(DrawOverlaySync(this, 3))
        toolbar.setOnWidth(DrawOverlaySync(this, 4))
        toolbar.setOnStyle(DrawOverlaySync(this, 5))
        toolbar.setOnEraser(DrawOverlaySync(this, 6))
        toolbar.setOnAutoFade { on ->
            drawView.autoFadeEnabled = on
            drawView.invalidate()
        }
        toolbar.setOnUndo(StrokeEditAction(this, 0) as () -> Unit)
        toolbar.setOnRedo(StrokeEditAction(this, 1) as () -> Unit)
        toolbar.setOnClear(StrokeEditAction(this, 2) as () -> Unit)
        toolbar.setOnDone(StrokeEditAction(this, 3) as () -> Unit)

        // Converts dp to px. For example, density 3 gives an 54 px bottom margin and 36 px side
        // margins.
        val bottomMarginPx = (18 * activity.resources.displayMetrics.density).toInt()
        val sideMarginPx = (12 * activity.resources.displayMetrics.density).toInt()
        val toolbarLp = FrameLayout.LayoutParams(-1, -2).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = bottomMarginPx
            leftMargin = sideMarginPx
            rightMargin = sideMarginPx
        }
        activity.addContentView(toolbar, toolbarLp)

        // Margins are rebuilt from the base values on every insets pass, so repeated passes never
        // accumulate. For example, a 48 px bottom bar at density 3 gives a bottomMargin of 102.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            (view.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = bars.bottom + bottomMarginPx
                leftMargin = bars.left + sideMarginPx
                rightMargin = bars.right + sideMarginPx
            }
            insets
        }
        ViewCompat.requestApplyInsets(toolbar)


        // A missing key or any parse error yields null, and the canvas then starts empty.
        val savedState = try {
            val savedJson = viewModel.savedStateHandle.get<String>("DRAW_OVERLAY_DATA_KEY")
            if (savedJson != null) {
                Gson().fromJson(savedJson, DrawOverlayModel::class.java)
            } else null
        } catch (e: Exception) {
            null
        }

        savedState?.let { model ->
            val renderedStrokes = model.strokes.map { storedStroke ->
                val points = mutableListOf<FloatArray>()
                // Points are stored flat as x,y values. Stepping by 2 up to size-1 drops a
                // trailing odd value: 5 values give (0,1) and (2,3), and 0 values give no points.
                for (i in 0 until storedStroke.points.size - 1 step 2) {
                    points.add(floatArrayOf(storedStroke.points[i], storedStroke.points[i + 1]))
                }
                // Unknown enum names fall back to BASIC and FREEHAND instead of failing the whole
                // restore.
                DrawStroke(
                    color = storedStroke.color,
                    widthFrac = storedStroke.widthFrac,
                    style = try { BrushStyle.valueOf(storedStroke.style) } catch (e: Exception) { BrushStyle.BASIC },
                    erase = storedStroke.erase,
                    tool = try { DrawTool.valueOf(storedStroke.tool) } catch (e: Exception) { DrawTool.FREEHAND },
                    points = points
                )
            }

            // An empty saved list leaves the view's strokes as they are.
            if (renderedStrokes.isNotEmpty()) {
                drawView.setStrokes(renderedStrokes)
            }
        }


    }

    /** Coloca la capa de dibujo encima del preview de cámara usando su posición real en la ventana
     *  y su tamaño. */
     fun alignToCamera() {
        val width = cameraView.width
        val height = cameraView.height
        // Returns early until the preview has been laid out with a nonzero size.
        if (width <= 0 || height <= 0) return
        val camLoc = IntArray(2)
        cameraView.getLocationInWindow(camLoc)
        val parentLoc = IntArray(2)
        (drawView.parent as? View)?.getLocationInWindow(parentLoc)
        drawView.layoutParams.let { lp ->
            if (lp.width != width || lp.height != height) {
                lp.width = width
                lp.height = height
                drawView.layoutParams = lp
            }
        }
        // The offset is measured relative to the drawing view's parent. With the preview at
        // (0,200) and the parent at (0,0), translationY is 200. If the parent is not a View,
        // window coordinates are used.
        drawView.translationX = (camLoc[0] - parentLoc[0]).toFloat()
        drawView.translationY = (camLoc[1] - parentLoc[1]).toFloat()
    }

    /** El botón de dibujo abre/cierra las herramientas de dibujo. */
     fun toggleOverlay() {
        overlayVisible = !overlayVisible
        drawView.visibility = if (overlayVisible) View.VISIBLE else View.GONE
        toolbar.visibility = if (overlayVisible) View.VISIBLE else View.GONE
        // Alignment and the insets request run only when the tools open.
        if (overlayVisible) {
            alignToCamera()
            ViewCompat.requestApplyInsets(toolbar)
        }


        // While the tools are open, both buttons show the active background. On close, each gets
        // back the background captured at construction. Color filters are cleared either way.
        brushButton.run {
            clearColorFilter()
            if (overlayVisible) {
                setBackgroundResource(R.drawable.bg_circle_action_button_active)
            } else {
                background = brushBackground
            }
        }

        eraserButton.run {
            clearColorFilter()
            if (overlayVisible) {
                setBackgroundResource(R.drawable.bg_circle_action_button_active)
            } else {
                background = eraserBackground
            }
        }


    }

    /** Renderiza lo dibujado en un bitmap y lo entrega como overlay a la cámara. */
     fun renderFrame() {

        // The output size depends only on orientation, never on the screen size.
        val landscape = ScheduleStore.isLandscape()
        val targetW = if (landscape) 1920 else 1080
        val targetH = if (landscape) 1080 else 1920
        // A new bitmap is created only on first use or when the size no longer matches. For
        // example, going from portrait to landscape replaces the 1080x1920 bitmap with a 1920x1080
        // one.
        val bmp = bitmap.let { b ->
            if (b == null || b.width != targetW || b.height != targetH) {
                Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888).also {
                    bitmap = it
                }
            } else b
        }

        val canvas = Canvas(bmp)
        // The reused bitmap is cleared to transparent so faded or erased strokes from the last
        // frame do not remain.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        val w = bmp.width.toFloat()
        val h = bmp.height.toFloat()
        if (w > 0 && h > 0) {
            // One timestamp is shared by all strokes and the laser trail in a frame. Strokes whose
            // alpha has reached 0 are not drawn.
            val nowFrame = SystemClock.uptimeMillis()
            drawView.strokes.forEach { st ->
                val alpha = drawView.strokeAlpha(st, nowFrame)
                if (alpha > 0f) drawView.drawStroke(canvas, st, w, h, alpha)
            }
            drawView.drawLaserTrail(canvas, w, h, nowFrame)
        }

        val render = renderer
        // The first frame builds the sprite and registers it with the camera once. Later frames
        // only pass the current bitmap to updateBitmap.
        if (render == null) {
            val renderer = AlertSprite(bmp)
            renderer.setScale(1.0f, -6)
            renderer.setAnchor(0.5f, 0.5f)
            cameraView.addOverlay(renderer)
            this.renderer = renderer
            return
        }
        render.updateBitmap(bmp)
    }

    /** A stroke was added, undone, redone, cleared or faded (DrawOverlaySync kind 0): the streamed frame follows at once. */
    fun onStrokesChanged() {
        renderFrame()
    }
}

package app.live.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.drawing.BannerBitmap
import logging.LogHolder
import java.util.IdentityHashMap

/**
 * Owns the overlay windows, their raster cache and the refresh, repeated every
 * second, that hides them from the screen while they are composited into the
 * stream.
 */
class OverlayWindowManager(
  private val windowManager: WindowManager,
  private val overlays: () -> List<ViewEntry>,
  private val stage: () -> OutputScene?,
  private val compositing: () -> Boolean,
  /** Invoked when compositing turns live while overlays are attached. */
  private val onEnteredStream: () -> Unit,
  /** Invoked when an overlay becomes the focused one. */
  private val onMoveStarted: () -> Unit,
  /** Invoked when an added overlay is not shown. */
  private val onAddedHidden: () -> Unit
) {
  private val handler = Handler(Looper.getMainLooper())
  private var active = false

  /** Whether the overlays are composed into the live now: only then can one be moved (focusView). */
  val isActive: Boolean get() = active

  /** Whether the overlays were torn down, so a deferred [show] (dispatch4.DispatchTask kind 3) is skipped; nothing tears them down yet. */
  var released = false

  /** Shows an overlay added earlier: the step of [attachView] that dispatch4.DispatchTask kind 3 runs later. */
  fun show(view: View) = attachView(view)

  /** While set, [refreshOverlays] does nothing. */
  var suspendForInputMethod: Boolean = false
  /**
   * The overlay being moved: it stays visible while live and is left out of
   * the streamed items.
   */
  var focusedView: View? = null

  /**
   * An overlay added while a stage exists; it takes focus once compositing
   * is live and no other overlay has focus.
   */
  private var pendingEntry: View? = null

  /** View -> last rasterized piece. Rebuilt when the view resizes. */
  private val bitmapCache = IdentityHashMap<View, PieceBitmap>()

  private val runnable = Runnable { refreshOverlays() }

  /**
   * Call when an overlay was added; waits until it is attached. A hidden one
   * is reported through [onAddedHidden]; a shown one takes focus while live,
   * or else becomes the pending entry while a stage exists.
   */
  fun attachView(root: View) {
    if (!root.isAttachedToWindow) {
      root.post { attach(root) }
    } else {
      attach(root)
    }
  }

  private fun attach(view: View) {
    if (!isShown(view)) {
      refreshOverlays()
      onAddedHidden()
    } else if (active) {
      focusView(view)
    } else if (stage.invoke() != null) {
      pendingEntry = view
      refreshOverlays()
    } else {
      refreshOverlays()
    }
  }

  /**
   * Call at the start of an overlay drag. While live, a shown overlay takes
   * focus and [onMoveStarted] is invoked.
   */
  fun focusView(root: View) {
    if (!active || !isShown(root)) {
      return
    }
    focusedView = root
    refreshOverlays()
    onMoveStarted()
  }

  /** Whether the overlay with this root is shown; true for a view not managed here. */
  fun isShown(view: View): Boolean = overlays.invoke().firstOrNull { it.root === view }?.shown != false

  fun refreshOverlays() {
    if (suspendForInputMethod) {
      return
    }
    handler.removeCallbacks(runnable)
    val entries = ArrayList<ViewEntry>()
    overlays.invoke().forEach {
      if (it.root.isAttachedToWindow) {
        entries.add(it)
      }
    }
    // Drop a focus whose overlay was removed or is hidden.
    if (focusedView?.let { focus -> !entries.any { it.root === focus && it.shown } } != false) {
      focusedView = null
    }
    val stageEnv = stage.invoke()
    // Live needs a stage whose overlay renderer has not failed; a failed renderer keeps overlays
    // on screen.
    val pipelineLive = stageEnv?.outlineOverlay?.failed == false
    val live = compositing.invoke() && pipelineLive
    if (!live) {
      focusedView = null
    }
    // Only the transition from not live to live with attached overlays counts, so onEnteredStream
    // fires once per entry.
    val enteredStream = live && !active && entries.isNotEmpty()
    active = live
    // A pending entry survives only while it is attached and shown and a stage still exists.
    if (pendingEntry?.let { pending -> !entries.any { it.root === pending && it.shown } } != false || stageEnv == null) {
      pendingEntry = null
    }
    // The pending overlay takes focus only once live and no other overlay holds focus.
    val bringUpStarted = live && focusedView == null && pendingEntry != null
    if (bringUpStarted) {
      focusedView = pendingEntry
      pendingEntry = null
    }
    entries.forEach { entry ->
      val view = entry.root
      val dragging = view === focusedView
      // While live every overlay except the focused one is made invisible on screen, since it
      // appears in the stream instead.
      val hidden = !entry.shown || (live && !dragging)
      // Hidden overlays are transparent and let touches pass through.
      val params = view.layoutParams as? WindowManager.LayoutParams ?: return@forEach
      val nextAlpha = if (hidden) 0f else 1f
      val nextFlags = if (hidden) {
        params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
      } else {
        params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
      }
      // Window layout is updated only on change, so the repeated refresh does not relayout every
      // overlay each second.
      if (params.alpha != nextAlpha || params.flags != nextFlags) {
        params.alpha = nextAlpha
        params.flags = nextFlags
        runCatching {
          windowManager.updateViewLayout(view, params)
        }.onFailure {
          LogHolder.logger.w("overlay window layout not updated: $it")
        }
      }
    }
    // Entries for overlays no longer attached are dropped, so their bitmaps are no longer
    // referenced here.
    bitmapCache.keys.retainAll(entries.mapTo(HashSet()) { it.content })
    if (stageEnv != null) {
      val cache = bitmapCache
      val pinned = focusedView
      val pieces: List<Item> = if (stageEnv.outlineOverlay.failed) {
        emptyList()
      } else {
        // Boxes are fractions of the real display size.
        val space = try {
          Point().also { windowManager.defaultDisplay.getRealSize(it) }
            .let { if (it.x > 0 && it.y > 0) it else null }
        } catch (error: RuntimeException) {
          null
        }
        if (space == null) {
          emptyList()
        } else {
          val origin = IntArray(2)
          val result = ArrayList<Item>()
          for (entry in entries) {
            val view = entry.content
            view.getLocationOnScreen(origin)
            val x = origin[0]
            val y = origin[1]
            val width = view.width
            val height = view.height
            val frameW = space.x
            val frameH = space.y
            // Example: a 200 by 100 view at 480, 270 on a 1920 by 1080 display gives box 0.25,
            // 0.25, 0.104, 0.093.
            val box = if (width > 0 && height > 0 && frameW > 0 && frameH > 0) {
              FocusListener(x / frameW.toFloat(), y / frameH.toFloat(), width / frameW.toFloat(), height / frameH.toFloat())
            } else {
              null
            } ?: continue
            // Reuses the cached raster while the view keeps its size.
            val rendered = run {
              val w = view.width
              val h = view.height
              // Views over 4096 pixels on a side are skipped instead of allocating a large bitmap.
              if (w <= 0 || h <= 0 || w > 4096 || h > 4096) {
                return@run null
              }
              val existing = cache[view]
              // The raster is redrawn only on resize, so content changes at the same size keep the
              // old piece.
              if (existing != null && existing.width == w && existing.height == h) {
                return@run existing
              }
              try {
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                PieceBitmap(BannerBitmap(bitmap), w, h).also { cache[view] = it }
              } catch (error: RuntimeException) {
                LogHolder.logger.w("overlay piece not drawn: $error")
                null
              } catch (error: OutOfMemoryError) {
                LogHolder.logger.w("overlay piece not drawn: $error")
                null
              }
            } ?: continue
            // The focused overlay is kept in the list but not drawn, since it is visible on screen
            // while being moved.
            result.add(Item(rendered.piece, box, entry.shown && entry.root !== pinned))
          }
          result
        }
      }
      // The scene job is relaunched only when the item list differs, and never for a destroyed
      // stage.
      if (!stageEnv.destroyed && pieces != stageEnv.outlineOverlay.items) {
        stageEnv.outlineOverlay.items = pieces
        stageEnv.launchSceneJob()
      }
    }
    when {
      // Bring-up takes precedence: when both happen in one pass only onMoveStarted fires.
      bringUpStarted -> onMoveStarted()
      enteredStream -> onEnteredStream()
    }
    // Rescheduled every second while overlays or a stage exist; removeCallbacks above keeps a
    // single pending refresh.
    if (entries.isNotEmpty() || stageEnv != null) {
      handler.postDelayed(runnable, 1000L)
    }
  }
}

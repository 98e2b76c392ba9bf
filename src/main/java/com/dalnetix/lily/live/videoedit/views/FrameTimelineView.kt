/*
 * Shows a video timeline: up to ten frame bitmaps stretched across the width, a playhead line with
 * a dot and an m:ss label, and, in trim mode, a selection with two handles plus thin bars for
 * other ranges. Every millisecond value maps to x as width × ms / durationMs, and seekToX maps
 * touches back the same way. Because of this, setDuration must supply a positive duration before
 * anything is drawn or a touch changes state. A gesture runs down, then move, then up or cancel:
 * down picks a drag target, each step calls seekToX to update the range or playhead and report
 * onSeeking, and the end reports onSeekEnd. While dragging is set, setCurrentPosition ignores
 * player updates so the finger keeps control.
 */
package com.dalnetix.lily.live.videoedit.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import app.blur.DragTarget
import app.blur.ModeGestureListener
import app.blur.SeekListener
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * 视频帧时间轴视图。
 *
 * 将抽帧缩略图在时间轴上平铺展示，支持拖动播放头进行定位。
 *
 * 裁剪模式下，起始/结束位置显示为可拖动的片段选择把手：
 *   - 普通模式下把手之外的区域暗化，删除模式下选中范围以红色半透明填充；
 *   - 把手的触摸判定范围比把手本身更宽，便于拖拽；
 *   - 按下位置贴近把手时拖动调整选择边界，否则拖动播放头。
 *
 * 使用方法:
 * 1. 调用 `setSeekListener(...)` 设置 seek 回调
 * 2. 调用 `setDuration(ms)` 设置总时长
 * 3. 播放时调用 `setCurrentPosition(ms)` 更新播放头位置
 * 4. 裁剪时调用 `setTrimMode(true)` / `setRemoveMode(true)`，
 *    并用 `setTrimRange(startMs, endMs)` 同步片段范围
 */
class FrameTimelineView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    // ==================== Paint 对象 ====================
    // 时间轴上的抽帧 bitmap 缩略图列表
    private val frameBitmaps = mutableListOf<Bitmap>()
    // 播放头竖线
    private val playheadPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 3f
        style = Paint.Style.STROKE
    }
    // 播放头顶部圆点
    private val playheadDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    // 其他已裁剪片段（起止毫秒）
    private var otherRanges: List<Pair<Long, Long>> = emptyList()

    /**
     * Each pair is drawn only as a bar along the bottom edge and plays no part in hit testing.
     */
    fun setOtherRanges(ranges: List<Pair<Long, Long>>) {
        otherRanges = ranges; invalidate()
    }

    // ==================== 裁剪（片段选择）状态 ====================
    /** 是否进入裁剪（选择片段）模式 */
    private var trimMode = false
    /**
     * Besides drawing, this decides whether the next down looks for a handle and whether seekToX
     * edits the range.
     */
    fun setTrimMode(enabled: Boolean) {
        trimMode = enabled; invalidate()
    }
    /** 是否为删除片段模式 */
    private var removeMode = false
    fun setRemoveMode(remove: Boolean) {
        // The redraw is skipped when nothing changes; the mode chooses red fill over outside
        // dimming and frees the playhead from the range.
        if (removeMode == remove) return; removeMode = remove; invalidate()
    }
    /** 当前选中片段起止（毫秒） */
    //裁剪开始时间，以毫秒为单位
    var trimStartMs = 0L
        private set
    var trimEndMs = 0L
        private set
    /** 是否允许自由 seek（不受片段范围限制） */
    private var freeSeek = false
    /**
     * No redraw is needed, because only seekToX reads this, and only when no handle is grabbed.
     */
    fun setFreeSeek(enabled: Boolean) {
        freeSeek = enabled
    }
    /**
     * The bounds are stored as given; the 500 ms gap is enforced only while a handle is dragged.
     * With a 10000 ms video, setTrimRange(2000, 8000) puts the handles at 20% and 80% of the
     * width.
     */
    fun setTrimRange(startMs: Long, endMs: Long) {
        trimStartMs = startMs; trimEndMs = endMs; invalidate()
    }

    // 尺寸（按屏幕密度换算）
    private val density = resources.displayMetrics.density
    private val handleWidth = 14 * density          // 片段把手宽度
    /**
     * This is the radius around each handle centre, wider than the 14 dp handle: on a density-3
     * screen it is 72 px against 42 px.
     */
    private val touchThresholdPx = 24 * density      // 触摸判定阈值

    private val trimBorderHeight = 2.5f * density   // 顶部/底部边框高度（片段选中框）

    // ==================== 裁剪绘制画笔 ====================
    /** 画笔：暗化不选中区域 */
    private val dimPaint = Paint().apply { color = Color.parseColor("#B3000000") }

    /** 把手上的竖条 */
    private val handleLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 1.5f * density
        strokeCap = Paint.Cap.ROUND
    }
    /** 其他已裁剪片段（底部色条，不可拖动） */
    private val otherRangePaint = Paint().apply { color = Color.parseColor("#E6FFB27A") }
    /** 删除模式下的片段填充（暗红色半透明） */
    private val removeFillPaint = Paint().apply { color = Color.parseColor("#66E53935") }
    /** 删除模式下的把手颜色 */
    private val removeHandlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E53935"); style = Paint.Style.FILL
    }
    /** 把手（橙色） */
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6600"); style = Paint.Style.FILL
    }

    // 位置时间文本画笔
    private val timeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CCCCCC"); textSize = 24f; textAlign = Paint.Align.CENTER
    }

    // 拖动选取画笔（当前未使用）
    private val _unusedDragPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6600"); strokeWidth = 3f; style = Paint.Style.STROKE
    }

    // ==================== 手势检测器 ====================
    private val gestureDetector = GestureDetector(context, ModeGestureListener())

    // ==================== 帧尺寸 ====================
    private val frameWidth: Int get() = (frameHeight * 0.56f).toInt()
    private val frameHeight: Int get() = height
    private val totalFrameWidth: Int
        get() = if (frameBitmaps.isEmpty()) width else frameBitmaps.size * frameWidth

    // ==================== 位置状态 ====================
    /** 视频总时长（毫秒） */
    private var durationMs = 0L

    /** 当前播放头位置（毫秒） */
    private var positionMs = 0L

    // ==================== 拖动状态 ====================
    /** 是否正在拖动播放头 */
    private var dragging = false

    /**
     * This holds the latest load so the next loadFrames call can cancel it.
     */
    private var pendingJob: Job? = null

    // ==================== 回调 ====================
    private var seekListener: SeekListener? = null

    /**
     * The listener gets onSeekStart on down, onSeeking with each new position and onSeekEnd with
     * the final position.
     */
    fun setSeekListener(listener: SeekListener) {
        seekListener = listener
    }

    /**
     * Reads ten evenly spaced frames of the video at [uri] off the main thread and tiles them along
     * the timeline; a newer call cancels the load still running.
     */
    fun loadFrames(uri: Uri, scope: CoroutineScope) {
        pendingJob?.cancel()
        pendingJob = scope.launch {
            val frames = withContext(Dispatchers.IO) {
                val retriever = MediaMetadataRetriever()
                try {
                    // getFrameAtTime takes microseconds, so frame i is read at durationMs × 1000 ×
                    // i / 10. For 10000 ms that is 0, 1 000 000 … 9 000 000 µs, and null frames
                    // are dropped. durationMs is read at this point, so setDuration should come
                    // first.
                    retriever.setDataSource(context, uri)
                    (0 until 10).mapNotNull { retriever.getFrameAtTime(durationMs * 1000L * it / 10) }
                } catch (e: Exception) {
                    // Any failure gives an empty list, which clears the strip below.
                    emptyList()
                } finally {
                    // The retriever is released on success and failure alike.
                    retriever.release()
                }
            }
            // Back in the scope's own context, old frames stay visible until the new set is ready.
            frameBitmaps.clear()
            frameBitmaps.addAll(frames)
            invalidate()
        }
    }

    /** 当前命中的可拖动目标 */
    private var dragTarget: DragTarget = DragTarget.NONE

    // ==================== 公共方法 ====================
    /**
     * 设置视频总时长，同时把片段结束位置设为总时长。
     * @param ms 视频时长（毫秒）
     */
    fun setDuration(ms: Long) {
        // The selection end jumps to the full length; trimStartMs and positionMs keep their
        // values.
        durationMs = ms; trimEndMs = ms
    }

    /**
     * 更新当前播放头位置。
     * 拖动中不覆盖；非拖动时钳制到有效范围。
     * @param ms 位置（毫秒）
     */
    fun setCurrentPosition(ms: Long) {
        if (!dragging) {
            // A position of 12000 on a 10000 ms video draws at the right edge.
            positionMs = ms.coerceIn(0L, durationMs)
            invalidate()
        }
    }

    // ==================== onDraw 绘制 ====================
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the duration is positive, so the later divisions by durationMs
        // never see zero.
        if (durationMs <= 0) return

        val vw = width.toFloat()
        val vh = height.toFloat()
        // Each frame gets an equal share of the width, for example 1080 / 10 = 108 px, at full
        // height whatever its aspect; with no frames the loop draws nothing.
        val frameW = vw / frameBitmaps.size

        frameBitmaps.forEachIndexed { index, bitmap ->
            val left = index * frameW
            val dst = RectF(left, 0f, left + frameW, vh)
            // A null source rect scales the whole bitmap into dst.
            canvas.drawBitmap(bitmap, null, dst, null)
        }

        // ===== 裁剪（片段选择）绘制 =====
        if (trimMode && durationMs > 0) {
            // With 1080 px, a 10000 ms duration and a start of 2500 ms, startX is 270 px.
            val startX = vw * (trimStartMs.toFloat() / durationMs)
            val endX = vw * (trimEndMs.toFloat() / durationMs)
            // This local shadows the field, so the border and both handles use the mode colour.
            val handlePaint = if (removeMode) removeHandlePaint else handlePaint
            if (removeMode) {
                canvas.drawRect(startX, 0f, endX, vh, removeFillPaint)
            } else {
                canvas.drawRect(0f, 0f, startX, vh, dimPaint)
                canvas.drawRect(endX, 0f, vw, vh, dimPaint)
            }
            canvas.drawRect(startX, 0f, endX, trimBorderHeight, handlePaint)
            canvas.drawRect(startX, vh - trimBorderHeight, endX, vh, handlePaint)
            // The start handle sits left of startX and the end handle right of endX, each pulled
            // inward at the view edges. At startX = 10 px with a 42 px handle it is drawn at 0.
            drawHandle(canvas, if (startX - handleWidth < 0) 0f else startX - handleWidth, vh, handlePaint)
            // At endX = vw the handle is drawn from vw − handleWidth, over the selection.
            val endHPos = if (endX > vw - handleWidth) vw - handleWidth else endX
            drawHandle(canvas, endHPos, vh, handlePaint)
        }

        // 其他已裁剪片段（底部色条，不可拖动）
        for ((ms, me) in otherRanges) {
            val osx = vw * (ms.toFloat() / durationMs.toFloat())
            val oex = vw * (me.toFloat() / durationMs.toFloat())
            // The bars are 4 dp tall and sit on the bottom edge, under the playhead.
            canvas.drawRect(osx, vh - 4 * density, oex, vh, otherRangePaint)
        }

        // 绘制播放头竖线
        val playheadX = if (durationMs > 0) {
            vw * (positionMs.toFloat() / durationMs.toFloat())
        } else 0f
        canvas.drawLine(playheadX, 0f, playheadX, vh, playheadPaint)
        // The dot is centred on the top edge, so only its lower half lies inside the view.
        canvas.drawCircle(playheadX, 0f, 6f, playheadDotPaint)

        // 绘制时间戳
        val timeStr = "%d:%02d".format(
            positionMs / 1000 / 60,
            positionMs / 1000 % 60
        )
        // The label is centred on the playhead with its baseline 18 px below the view height. At
        // 75300 ms it reads "1:15".
        timeTextPaint.textSize = 22f
        canvas.drawText(timeStr, playheadX, vh + 18f, timeTextPaint)
    }

    /**
     * Draws a rounded block handleWidth wide with two white grip lines over the middle 30% of its
     * height.
     */
    private fun drawHandle(canvas: Canvas, left: Float, height: Float, paint: Paint) {
        val rect = RectF(left, 0f, left + handleWidth, height)
        val r = 4 * density
        canvas.drawRoundRect(rect, r, r, paint)
        val cx = left + handleWidth / 2
        val barTop = height * 0.35f
        val barBottom = height * 0.65f
        // Each grip line is offset 1.25 dp from the centre, so the lines are 2.5 dp apart.
        val barHalf = 2.5f * density / 2
        canvas.drawLine(cx - barHalf, barTop, cx - barHalf, barBottom, handleLinePaint)
        canvas.drawLine(cx + barHalf, barTop, cx + barHalf, barBottom, handleLinePaint)
    }

    // ==================== onLayout ====================
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The exclusion covers the whole view and is refreshed only when the bounds change.
        if (changed) {
            // 整个时间轴区域排除系统手势，避免拖动时触发系统返回手势
            val excludeRects = listOf(Rect(0, 0, width, height))
            ViewCompat.setSystemGestureExclusionRects(this, excludeRects)
        }
    }

    // ==================== 触摸事件处理 ====================
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 先交给手势检测器
        gestureDetector.onTouchEvent(event)

        when (event.action) {
            // 手指按下：判定命中的把手并跳转到按下位置
            MotionEvent.ACTION_DOWN -> {
                val x = event.x

                // 把手命中判定（把手落在起始/结束位置外侧的竖条上）
                dragTarget = if (trimMode && durationMs > 0 && width > 0) {
                    val vw = width.toFloat()
                    val startX = vw * (trimStartMs.toFloat() / durationMs)
                    val endX = vw * (trimEndMs.toFloat() / durationMs)
                    // These centres match where the handles are drawn, away from the edges. At
                    // density 3 with startX 300 px, the centre is 279 px, and a touch at 260 px
                    // gives dx 19 ≤ 72, which selects START.
                    val startDx = abs(x - (startX - handleWidth / 2))
                    val endDx = abs(x - (endX + handleWidth / 2))
                    when {
                        // When both handles are in reach, START wins ties and the nearer one wins
                        // otherwise.
                        startDx <= touchThresholdPx &&
                                startDx <= endDx -> DragTarget.START

                        endDx <= touchThresholdPx -> DragTarget.END
                        else -> DragTarget.NONE
                    }
                } else DragTarget.NONE


                // This is set on every down, handle or not, so player updates are held off until
                // up or cancel.
                dragging = true   // 标记正在拖动
                seekListener?.onSeekStart()
                // 立即跳转到按下位置
                seekToX(event.x)
                return true // 消费事件
            }

            // 手指移动：跟随拖动
            MotionEvent.ACTION_MOVE -> {
                seekToX(event.x)
                return true // 消费事件
            }

            // 手指抬起或手势取消：结束拖动
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 跳转到最终位置
                seekToX(event.x)
                // seekToX has already stored the final position, so onSeekEnd receives it before
                // the state resets.
                dragging = false
                dragTarget = DragTarget.NONE
                seekListener?.onSeekEnd(positionMs)
                return true // 消费事件
            }
        }
        // Other actions, such as extra pointers, fall through to the default handling.
        return super.onTouchEvent(event)
    }

    /**
     * 根据手指 X 坐标计算播放位置，并回调 onSeeking（实时预览）。
     * 裁剪模式下按命中的把手调整片段边界。
     *
     * @param x 手指 X 坐标（像素）
     */
    private fun seekToX(x: Float) {
        // This guard keeps the division by width and the scaling by duration meaningful.
        if (durationMs <= 0 || width <= 0) return
        // 根据手指位置计算目标时间（百分比 * 总时长）
        val ratio = (x / width).coerceIn(0f, 1f)
        if (trimMode) {
            // At 1080 px wide, x = 540 and 10000 ms, the target is 5000 ms.
            val target = (ratio * durationMs).toLong()
            when (dragTarget) {
                // The start stays at least 500 ms before the end, but never below 0. With an end
                // of 300 ms, the bound becomes 0, which pins the start there.
                DragTarget.START -> {
                    // 起点限制在 0..结束-0.5秒
                    trimStartMs = target.coerceIn(0L, (trimEndMs - 500).coerceAtLeast(0L))
                    // The playhead follows the grabbed boundary so the preview shows that frame.
                    positionMs = trimStartMs
                }
                // 终点不能小于开始时间+0.5秒，且不能超过总时长
                DragTarget.END -> {
                    // The mirror rule of the start handle: the lower bound never exceeds
                    // durationMs.
                    trimEndMs = target.coerceIn((trimStartMs + 500).coerceAtMost(durationMs), durationMs)
                    positionMs = trimEndMs
                }
                // With a range of 2000..8000 and a target of 9000, the normal mode gives 8000,
                // while remove or free seek gives 9000.
                DragTarget.NONE -> {
                    // 删除模式或自由 seek 时播放头可自由移动，否则限制在片段范围内
                    positionMs = if (!removeMode && !freeSeek) {
                        target.coerceIn(trimStartMs, trimEndMs)
                    } else target
                }
            }
            seekListener?.onSeeking(positionMs)
        } else {
            // Outside trim mode, the finger maps straight to a time, limited only by
            // 0..durationMs.
            positionMs = (ratio * durationMs).toLong()
            seekListener?.onSeeking(positionMs)
        }
        invalidate()
    }

}

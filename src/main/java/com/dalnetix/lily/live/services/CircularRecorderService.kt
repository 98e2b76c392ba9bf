package com.dalnetix.lily.live.services

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.streaming.UserModelHolder
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.otaliastudios.cameraview.CameraView
import java.io.File
import session.StreamSession

/**
 * The screen live with the circular floating menu (menu style 2): a bubble over other apps that opens
 * the menu (layout circular_recorder_menu), whose taps run RecorderActionHandler.
 */
open class CircularRecorderService : DefaultRecorderService() {

    lateinit var menuRoot: View
    lateinit var menuPanel: View
    lateinit var btnClose: View
    /** The menu's microphone button. */
    lateinit var button5: ImageView
    private var menuShown = false

    /** The microphone's mute the menu keeps; a broadcast started later takes it. */
    var isMicMuted = false

    /** The broadcast session while one runs. */
    val streamer: StreamSession? get() = streamSession

    /** The session's audio (its mute switch) while it streams; null otherwise. */
    val audioRecorder: StreamSession? get() = streamSession?.takeIf { it.isStreaming }

    /** The signed-in accounts; the Twitch channel is the chat's (bot) user, as connectTwitchChat reads it. */
    val twitchRepository: UserModelHolder by lazy { (application as Application).component.sessionStore.get() }

    /** The screen capture the screenshot reads, when the starter handed one. */
    var mediaProjection: MediaProjection? = null

    override fun readStartExtras(intent: Intent) {
        showMenu()
    }

    /** Puts the bubble over other apps (when they may be drawn over); its menu's taps go to RecorderActionHandler. */
    fun showMenu() {
        if (menuShown || !Settings.canDrawOverlays(this)) return
        val root: View = layoutInflater.inflate(R.layout.circular_recorder_menu, null)!!
        menuRoot = root
        menuPanel = root.findViewById<View>(R.id.menuPanel)!!
        btnClose = root.findViewById<View>(R.id.btnClose)!!
        button5 = root.findViewById<ImageView>(R.id.button5)!!
        if (isMicMuted) button5.setImageResource(R.drawable.ic_mic_off)
        root.findViewById<View>(R.id.btnMenu)!!.setOnClickListener { RecorderActionHandler(this, 0)() }
        btnClose.setOnClickListener { if (menuPanel.visibility == View.VISIBLE) toggleMenu() }
        setCallback(View.OnClickListener { button ->
            when (button.id) {
                R.id.button1 -> RecorderActionHandler(this, 1)()
                R.id.button2 -> RecorderActionHandler(this, 2)()
                R.id.button3 -> RecorderActionHandler(this, 3)()
                R.id.button4 -> RecorderActionHandler(this, 4)()
                R.id.button5 -> RecorderActionHandler(this, 5)()
                else -> if (isRecordingActive()) RecorderActionHandler(this, 6)() else startBroadcast()
            }
        })
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.START
        params.x = safeArea.left
        params.y = safeArea.top
        windowManager.addView(root, params)
        menuShown = true
    }

    /** The menu's buttons' listener; null: taps reach the menu's actions no more. */
    fun setCallback(listener: View.OnClickListener?) {
        for (id in intArrayOf(R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6)) {
            menuRoot.findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    /** Opens the menu, or closes the open one. */
    fun toggleMenu() {
        menuPanel.visibility = if (menuPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun startBroadcast() {
        super.startBroadcast()
        if (isMicMuted) streamSession?.mute(true)
    }

    /** The front camera's bubble over other apps; a second tap takes it away (CaseDispatcher kinds 19 and 20). */
    fun showCameraOverlay() {
        if (isCameraShown) {
            CaseDispatcher(this, 19)()
            CaseDispatcher(this, 20)()
            return
        }
        val camera = CameraView(this)
        val layout = FrameLayout(this)
        layout.addView(camera)
        cameraView = camera
        cameraPreviewLayout = layout
        val size = CaseDispatcher(this, 7)() as Int
        val params = WindowManager.LayoutParams(size * 3, size * 4, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.END
        windowManager.addView(layout, params)
        camera.open()
        onCameraShown(true)
        updateFrontCameraIcon(true)
    }

    /**
     * One image of the screen (StreamTask kind 6's reader over a display of the screen capture) saved as a PNG in
     * the app's pictures; nothing without a capture.
     */
    fun takeScreenshot() {
        val projection = mediaProjection ?: return
        val reader = StreamTask(this, 6)() as ImageReader
        val display = projection.createVirtualDisplay("screenshot", screenWidth, screenHeight, displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null)
        reader.setOnImageAvailableListener({ ready ->
            ready.acquireLatestImage()?.use { image ->
                val plane = image.planes[0]
                val bitmap = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(plane.buffer)
                val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot_${System.currentTimeMillis()}.png")
                file.outputStream().use { Bitmap.createBitmap(bitmap, 0, 0, image.width, image.height).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            display.release()
            ready.close()
        }, Handler(Looper.getMainLooper()))
    }

    override fun onDestroy() {
        if (menuShown && menuRoot.isAttachedToWindow) windowManager.removeViewImmediate(menuRoot)
        super.onDestroy()
    }
}

/*
 * Groups helpers for handlers, display cutout insets, the current process name and background
 * restriction. The only shared state is the cached process name, which getProcessName reuses once
 * it holds a non-empty value.
 */
package app.garvavex

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets

/**
 * 设备服务类
 */
object DeviceUtils {

    /**
     * Holds the raw name with its colons; getProcessName swaps the colons only in what it returns.
     */
    var processNameCache: String? = null

    /**
     * 创建 Handler
     */
    fun createHandler(looper: Looper): Handler {
        return createAsyncHandler(looper)
    }

    /**
     * 获取安全区域内边距
     */
    @JvmStatic
    fun getSafeAreaInsets(activity: Activity): Rect {
        // An empty Rect means zero insets. It is what the method returns before Android 9, before
        // the view is attached (no root insets), or when there is no cutout.
        val safeInsets = Rect()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowInsets: WindowInsets? = activity.window.decorView.rootWindowInsets
            windowInsets?.displayCutout?.let { cutout ->
                safeInsets.set(
                    cutout.safeInsetLeft,
                    cutout.safeInsetTop,
                    cutout.safeInsetRight,
                    cutout.safeInsetBottom
                )
            }
        }
        return safeInsets
    }

    /**
     * 带 token 的延迟投递
     */
    fun postToMainThreadAsync(handler: Handler, runnable: Runnable, token: Map<*, *>, delayMillis: Long): Boolean {
        // The token map is the message object, so the same map can later drop these posts through
        // removeCallbacksAndMessages; postDelayed returns false if the looper is quitting.
        return handler.postDelayed(runnable, token, delayMillis)
    }

    /**
     * 创建异步 Handler
     */
    fun createAsyncHandler(looper: Looper): Handler {
        // Messages posted to this handler are asynchronous, so sync barriers on the looper do not
        // hold them back.
        return Handler.createAsync(looper)
    }

    /**
     * 获取当前进程名
     * @return 进程名称，如果获取失败则返回null
     */
    @Suppress("DiscouragedPrivateApi")
    fun getProcessName(): String? {
        var processName: String? = null

        // 首先尝试从缓存中获取
        if (!processNameCache.isNullOrEmpty()) {
            // A non-empty cache skips both lookups.
            return processNameCache?.replace(":", "_")
        }

        // 方法1：在Android 9.0及以上版本，使用Application.getProcessName()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = runCatching {
                Application.getProcessName()
            }.getOrNull()
        }

        // 如果上面的方法失败或版本低于9.0，尝试其他方法
        if (processName.isNullOrEmpty()) {
            // 方法2：通过反射ActivityThread
            processName = runCatching {
                // The fallback calls the hidden ActivityThread.currentProcessName by reflection,
                // and any exception yields null.
                val activityThreadClass = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
                val method = activityThreadClass.getDeclaredMethod("currentProcessName")
                method.isAccessible = true
                method.invoke(null) as? String
            }.getOrNull()
        }

        // Even a null result is cached, so a failed lookup runs again on the next call. Example:
        // "com.app:remote" is cached as it is and returned as "com.app_remote".
        processNameCache = processName

        if (processName!=null&&processName.contains(":")){
            processName = processName.replace(":","_")
        }

        return processName
    }

    /**
     * 判断应用是否受后台限制
     */
    fun isBackgroundRestricted(context: Context): Boolean {
        // isBackgroundRestricted 仅 Android 9+ 提供
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val am = context.getSystemService(ActivityManager::class.java) ?: return false
            // A missing service or a failing query counts as not restricted.
            return runCatching { am.isBackgroundRestricted }.getOrDefault(false)
        }
        return false
    }

}

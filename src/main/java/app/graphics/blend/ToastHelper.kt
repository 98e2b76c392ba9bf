package app.graphics.blend

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File
import com.bumptech.glide.Glide
import app.live.dialog2.ClipItem
import app.live.dialog2.TabAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.schedule.BroadcastPlatform
import click.setOnSingleClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveStreamService

/**
 * The screens' short messages and small actions: a toast from a context or a fragment, a link opened in the
 * browser, a text put on the clipboard, the network check before going live.
 */
object ToastHelper {

    @JvmStatic
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** A fragment no longer attached shows nothing. */
    @JvmStatic
    fun show(fragment: Fragment, message: String) {
        fragment.context?.let { show(it, message) }
    }

    @JvmStatic
    fun showToast(context: Context, message: String) = show(context, message)

    /** The platform's name as the schedule screens and reminders show it. */
    @JvmStatic
    fun platformLabel(context: Context, platform: BroadcastPlatform): String = context.getString(
        when (platform) {
            BroadcastPlatform.YOUTUBE -> R.string.platform_label_youtube
            BroadcastPlatform.FACEBOOK -> R.string.platform_label_facebook
            BroadcastPlatform.TWITCH -> R.string.platform_label_twitch
        }
    )

    @JvmStatic
    fun showToast(fragment: Fragment, message: String) = show(fragment, message)

    @JvmStatic
    fun showMessage(context: Context, message: String) = show(context, message)

    @JvmStatic
    fun showText(context: Context, message: String) = show(context, message)

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = show(fragment, message)

    /** Why a permission that was refused is asked for again (the older main screen's camera and microphone). */
    @JvmStatic
    fun showPermissionRationale(context: Context, permission: String) =
        show(context, context.getString(R.string.permission_rationale, permission))

    /** Opens [url] in the browser; from a service or the application context in a new task. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the system share sheet for [url] as plain text. */
    @JvmStatic
    fun shareLink(context: Context, url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        val chooser = Intent.createChooser(send, null)
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /** Puts [text] on the clipboard and tells the user with [message]. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String, message: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        show(context, message)
    }

    /**
     * A picked gallery image scaled down so its longer side is at most 1280 px (the image's own size,
     * read through its uri, decides); a smaller image is returned as it is.
     */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun scaleBitmap(context: Context, bitmap: android.graphics.Bitmap, uri: Uri): android.graphics.Bitmap {
        val options = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri).use { android.graphics.BitmapFactory.decodeStream(it, null, options) }
        val width = if (options.outWidth > 0) options.outWidth else bitmap.width
        val height = if (options.outHeight > 0) options.outHeight else bitmap.height
        val longer = maxOf(width, height)
        if (longer <= 1280) return bitmap
        val scale = 1280f / longer
        return android.graphics.Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }

    /** A poll's error that no screen shows (app.streaming.Transformer's error kinds): it is logged. */
    @JvmStatic
    fun handleError(error: Throwable?) {
        android.util.Log.w("ToastHelper", error?.message, error)
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Loads the image at [source] (a url, content uri or file path) into [view]; null leaves it empty. */
    @JvmStatic
    fun loadImage(view: ImageView, source: String?) {
        Glide.with(view).load(source).into(view)
    }

    /** [dp] in pixels on this device's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

    /** A click on [view] runs [action], once per second at most (click.setOnSingleClickListener). */
    @JvmStatic
    fun setOnClick(view: View, action: () -> Any?) {
        view.setOnSingleClickListener { action() }
    }

    /**
     * Asks for the permission that reading the picked images needs (READ_MEDIA_IMAGES from Android 13,
     * READ_EXTERNAL_STORAGE before), answering to [fragment] under [requestCode].
     */
    @JvmStatic
    fun requestPermission(fragment: Fragment, requestCode: Int) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "android.permission.READ_MEDIA_IMAGES"
        else "android.permission.READ_EXTERNAL_STORAGE"
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }

    /** Copies the content at [uri] into a new cache file whose name starts with [prefix]; null when it can't be read. */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri, prefix: String): File? = runCatching {
        val target = File(context.cacheDir, prefix + "_" + System.currentTimeMillis() + ".jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        } ?: return null
        target
    }.getOrNull()

    /** Starts [service] in the foreground with the extras [extras] puts on its intent. */
    @JvmStatic
    fun startService(context: Context, service: Class<*>, extras: Intent.() -> Unit) {
        ContextCompat.startForegroundService(context, Intent(context, service).apply(extras))
    }

    /**
     * Whether a live's floating window is on screen: the dashboard of the last live service.
     * LiveServiceLauncher reads one showing while no service runs as a live going on elsewhere.
     */
    @JvmStatic
    fun canShowBubble(): Boolean = LiveStreamService.instanceRef?.get()?.overlay()?.isShowing() == true

    /**
     * The action sheet of a Twitch videos row ([item]: its title and whether it is a VOD): play, the
     * VOD's clips, open in the browser, copy or share its link; [onAction] gets the chosen action.
     */
    @JvmStatic
    fun showActionSheet(context: Context, item: ClipItem, onAction: (TabAction) -> Unit) {
        val actions = listOfNotNull(
            TabAction.PLAY,
            TabAction.SCROLL_UP.takeIf { item.isVod },
            TabAction.OPEN_BROWSER,
            TabAction.COPY,
            TabAction.SHOW_DOWNLOAD,
        )
        val labels = actions.map {
            context.getString(
                when (it) {
                    TabAction.PLAY -> R.string.twitch_action_play
                    TabAction.SCROLL_UP -> R.string.twitch_action_clips
                    TabAction.OPEN_BROWSER -> R.string.twitch_action_open_browser
                    TabAction.COPY -> R.string.twitch_action_copy
                    TabAction.SHOW_DOWNLOAD -> R.string.twitch_action_share
                }
            )
        }
        MaterialAlertDialogBuilder(context)
            .setTitle(listOf(item.title, item.meta).filter { it.isNotEmpty() }.joinToString("\n"))
            .setItems(labels.toTypedArray()) { _, which -> onAction(actions[which]) }
            .show()
    }
}

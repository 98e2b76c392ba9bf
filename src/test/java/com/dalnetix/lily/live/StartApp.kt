package com.dalnetix.lily.live

import android.app.Activity
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Binder
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import platforms.FacebookPlatform
import platforms.KickPlatform
import platforms.LocalPlatformServer
import platforms.RestreamPlatform
import platforms.TwitchPlatform
import platforms.YouTubePlatform
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The README's start command, not a test: it starts the app under Robolectric from the launcher
 * that the manifest declares and drives it with the user's steps (-Dsteps, separated by ';'):
 *   tap:TEXT|ID        tap the visible view showing TEXT, or the view of that id or description (scrolling lists
 *                      down to it); TEXT#N: the N-th such view
 *   type:ID=TEXT       type TEXT into the field of that id (or hint); type:TEXT into the first field
 *   back               press back
 *   wait | wait:S      let the main thread run for 1 (or S) seconds
 *   grant | deny       answer the system's permission dialog of the screen, else the system page the app
 *                      opened last: the draw-over-other-apps setting or the screen-capture consent (deny also
 *                      cancels the gallery's picker)
 *   pick:NAME          answer the gallery's picker the app opened with the video NAME of the phone's Movies folder
 *   consent | consent:LINK  answer the page the app opened in the browser as the user would: follow its link LINK
 *                      (default Allow; e.g. consent:Deny) and the redirects on this machine, until one goes back to
 *                      the app, which is then opened on the activity that the manifest declares for it
 * The platforms' servers are the replacements in stubs/platforms (LocalPlatformServer, started on a free loopback
 * port before the launcher); the app's settings are pointed at them.
 * The services the app starts run (created, then each start handed to them). After the start and each
 * step it prints the resumed activity and the visible texts of its window, of any dialog or sheet and
 * of the services' windows over other apps, and the last toast shown, and saves a PNG per step into the folder it names (-Dshots, default
 * target/start-shots). It asserts nothing; without -Dsteps it is skipped.
 *
 * Pictures: on Linux x86_64 Robolectric's native graphics draw the real pixels. Elsewhere (Arm),
 * where its native runtime has no libraries, this command draws a plain picture of the window from
 * its views with java.awt: each visible view's bounds and background colour, its text, an image as
 * its placeholder colour.
 */
@RunWith(StartApp.Runner::class)
class StartApp {

    class Runner(klass: Class<*>) : RobolectricTestRunner(chooseGraphics(klass))

    private val app: android.app.Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val answered = HashSet<Any>()
    private val services = ArrayList<ServiceController<out Service>>()
    /** The page the app opened in the browser last (a sign-in's authorize page). */
    private var browserPage: Uri? = null
    /** The activities started for a result: the opener and the intent it started them with. */
    private val openers = HashMap<Activity, Pair<Activity, Intent>>()
    /** The system page the app opened and waits on (overlay setting, screen-capture consent), with its opener. */
    private var systemPage: Pair<Activity, Intent>? = null
    private var toasts = 0
    private lateinit var shots: File
    private var shot = 0

    @Test
    fun start() {
        val steps = System.getProperty("steps")
        assumeTrue("no -Dsteps: the start command was not asked for", steps != null)
        shots = File(System.getProperty("shots", "target/start-shots")).absoluteFile.apply { mkdirs() }
        println("Screenshots go to $shots (" + (if (NATIVE) "Robolectric's native graphics" else "a plain java.awt picture of the views") + ")")
        // The phone is online: its active network has internet (Robolectric's has no capabilities).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // It has a browser (the sign-ins open their pages in it).
        val browser = android.content.ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = browser.packageName; versionName = "1"; signatures = arrayOf(android.content.pm.Signature("00"))
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = browser.packageName }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        // The platforms' servers: the replacements on this machine, with the app's settings pointed at them.
        val replacements = LocalPlatformServer.start()
        // Their lives' ingest: the RTMP server of the setting lily.rtmp.ingest, else rtmp://127.0.0.1/live.
        val ingest = System.getProperty("lily.rtmp.ingest")
        YouTubePlatform.pointApp(app, replacements, ingest)
        TwitchPlatform.pointApp(app, replacements, ingest)
        KickPlatform.pointApp(app, replacements, ingest)
        RestreamPlatform.pointApp(app, null)
        FacebookPlatform.pointApp(null)
        println("The platforms' replacements answer at ${replacements.baseUrl}")
        // The content providers the manifest declares start with the process, as on a phone (Picasso's gives it its context).
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        for (provider in app.packageManager.getPackageInfo(app.packageName, flags).providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        try {
            launch(Intent(launcher).setClassName(app.packageName, info.name))
        } catch (e: Exception) {
            println("the launcher failed to start: $e")
            e.printStackTrace(System.out)
            return
        }
        report("start")
        for (step in steps!!.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            try {
                run(step)
            } catch (e: Exception) {
                println("step '$step' failed: $e")
            }
            report(step)
        }
    }

    private val readableVideos = HashSet<Uri>()

    /** The phone's media framework reads the video as 30 s long, with one video track. */
    private fun readable(uri: Uri) {
        if (!readableVideos.add(uri)) return
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val video = MediaFormat.createVideoFormat("video/avc", 1280, 720).apply { setLong(MediaFormat.KEY_DURATION, 30_000_000L) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri), video, "video".toByteArray())
    }

    private fun run(step: String) {
        // So does it read the videos the app saved (the editors' exports in its Movies/LiLyRecorder folder).
        File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "LiLyRecorder").listFiles()?.forEach { readable(Uri.fromFile(it)) }
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        val activity = stack.last().get()
        when (verb) {
            "tap" -> {
                var view: View? = find(arg) ?: scrollTo(arg) ?: error("no visible view shows or is named '$arg'")
                while (view != null && !view.isClickable && view.parent !is android.widget.AdapterView<*>) view = view.parent as? View
                val list = view?.parent as? android.widget.AdapterView<*>
                // A row of a list (a popup menu's item) is clicked through its list.
                if (view != null && !view.isClickable && list != null) {
                    val at = list.getPositionForView(view)
                    list.performItemClick(view, at, list.getItemIdAtPosition(at))
                } else (view ?: error("nothing clickable around '$arg'")).performClick()
            }
            "type" -> {
                val field = if (arg.contains('=')) find(arg.substringBefore('=')) as? EditText
                    else windows().flatMap { visible(it) }.filterIsInstance<EditText>().firstOrNull()
                (field ?: error("no field '$arg'")).setText(arg.substringAfter('='))
            }
            "back" -> (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
            // The main thread's clock runs on; the app's other threads (a live's connection, network answers) get half a
            // second of real time first, then a tenth of the rest.
            "wait" -> {
                repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                repeat(10 * (arg.toIntOrNull() ?: 1)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(10)
                }
            }
            "grant", "deny" -> if (systemPage != null && shadowOf(activity).lastRequestedPermission.let { it == null || it in answered }) {
                val (host, page) = systemPage!!
                systemPage = null
                val granted = verb == "grant"
                if (page.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) ShadowSettings.setCanDrawOverlays(granted)
                else shadowOf(host).receiveResult(page, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                    if (granted) Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()) else null)
            } else {
                val request = shadowOf(activity).lastRequestedPermission ?: error("no permission was asked")
                answered.add(request)
                val granted = verb == "grant"
                if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
                else shadowOf(app).denyPermissions(*request.requestedPermissions)
                val results = IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
            }
            "pick" -> {
                val (host, page) = systemPage?.takeIf { it.second.action == Intent.ACTION_GET_CONTENT } ?: error("no picker is open")
                systemPage = null
                // The phone's gallery holds the video; its media framework reads it as 30 s long, with one video track.
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), arg)
                file.parentFile!!.mkdirs()
                if (!file.exists()) file.writeText("video")
                val uri = Uri.fromFile(file)
                readable(uri)
                shadowOf(host).receiveResult(page, Activity.RESULT_OK, Intent().setData(uri))
            }
            "consent" -> consent(arg.ifEmpty { "Allow" })
            else -> error("unknown step '$step'")
        }
        settle()
    }

    private fun launch(intent: Intent) {
        stack.add(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup())
        settle()
    }

    /** Runs the main thread until it is idle, opening the activities started and closing the finished ones. */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runServices()) return@repeat
            val top = stack.last()
            val next = shadowOf(app).nextStartedActivity
            // Started for a result, it knows its caller (Facebook's login activity closes without one).
            val caller = shadowOf(top.get()).nextStartedActivityForResult?.takeIf { next != null && it.requestCode >= 0 }?.let { top.get().componentName }
            if (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                // The system's permission dialog: reported after the step, answered by grant / deny.
            } else if (next != null) {
                val target = app.packageManager.resolveActivity(next, 0)?.activityInfo
                if (target != null && target.packageName != app.packageName) {
                    if (next.action == Intent.ACTION_VIEW && next.data?.scheme?.startsWith("http") == true) browserPage = next.data
                    println("  (started $next, in ${target.packageName})")
                } else if (target == null) {
                    if (next.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION || next.action == Intent.ACTION_GET_CONTENT ||
                        next.component?.className?.endsWith("MediaProjectionPermissionActivity") == true) systemPage = top.get() to next
                    println("  (started $next, which the manifest does not declare)")
                } else if (reusable(next, target)) {
                    // singleTask / CLEAR_TOP: the activities above it close and it takes the new intent.
                    val at = stack.indexOfLast { it.get().javaClass.name == target.name }
                    while (stack.size - 1 > at) { val closing = stack.removeAt(stack.size - 1); close(closing, closing === top) }
                    println("  (${target.name.substringAfterLast('.')} takes $next)")
                    stack[at].newIntent(next)
                    // One that finishes on it is not resumed (a phone resumes no finished activity), so its result stands.
                    if (!stack[at].get().isFinishing) stack[at].restart().resume()
                    else { close(stack.removeAt(at), false); stack.last().restart().resume() }
                } else {
                    if (top.get().isFinishing) close(stack.removeAt(stack.size - 1)) else top.pause().stop()
                    println("  (${top.get().javaClass.simpleName} opened ${target.name})")
                    val opened = Robolectric.buildActivity(Class.forName(target.name) as Class<Activity>, next)
                    shadowOf(opened.get()).setCallingActivity(caller)
                    if (caller != null) openers[opened.get()] = top.get() to next
                    stack.add(opened.setup())
                }
            } else if (top.get().isFinishing) {
                close(stack.removeAt(stack.size - 1))
                if (stack.isEmpty()) return
                stack.last().restart().resume()
            } else {
                return
            }
        }
    }

    /** Whether [next] goes to an activity of the stack again (singleTask, or CLEAR_TOP / SINGLE_TOP) instead of a new one. */
    private fun reusable(next: Intent, target: android.content.pm.ActivityInfo): Boolean {
        val at = stack.indexOfLast { it.get().javaClass.name == target.name }
        return at >= 0 && (target.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK ||
            next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 && at == stack.size - 1)
    }

    /** Destroys a closed activity ([top]: the resumed one, paused and stopped first); one started for a result hands it to its opener. */
    private fun close(controller: ActivityController<out Activity>, top: Boolean = true) {
        val activity = controller.get()
        if (!activity.isFinishing) activity.finish()
        if (top) controller.pause().stop()
        controller.destroy()
        openers.remove(activity)?.let { (opener, intent) ->
            shadowOf(opener).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
    }

    /**
     * The user's answer to the browser's page: its link [label] is followed, then the redirects on this machine, until
     * one leaves for another address; the app's activity for that address opens with it (a sign-in's redirect).
     */
    private fun consent(label: String) {
        // A host the app's library wrote percent-encoded (the Facebook SDK's dialog host) is read as the name it encodes.
        val page = browserPage ?: error("no page is open in the browser")
        var url = java.net.URI(if (page.encodedAuthority?.contains('%') != true) page.toString()
            else page.scheme + "://" + Uri.decode(page.encodedAuthority) + page.encodedPath + "?" + page.encodedQuery)
        // Only a replacement on this machine is ever asked.
        check(onThisMachine(url)) { "the page $url is not on this machine" }
        browserPage = null
        var followed = false
        repeat(10) {
            val connection = url.toURL().openConnection() as java.net.HttpURLConnection
            connection.instanceFollowRedirects = false
            val code = connection.responseCode
            val body = (if (code >= 400) connection.errorStream else connection.inputStream)?.bufferedReader()?.readText().orEmpty()
            val location = connection.getHeaderField("Location")
            val next = when {
                code in 300..399 && location != null -> url.resolve(location)
                !followed -> Regex("<a[^>]*href=\"([^\"]+)\"[^>]*>\\s*${Regex.escape(label)}\\s*</a>", RegexOption.IGNORE_CASE)
                    .find(body)?.groupValues?.get(1)?.let { followed = true; url.resolve(it.replace("&amp;", "&")) }
                    ?: error("the page ($code) has no link '$label': ${body.take(300)}")
                else -> error("the page ($code) did not send the browser back: ${body.take(300)}")
            }
            val local = next.scheme?.startsWith("http") == true && onThisMachine(next)
            if (local) {
                url = next
            } else {
                println("  (the browser goes to $next)")
                val back = Intent(Intent.ACTION_VIEW, Uri.parse(next.toString())).addCategory(Intent.CATEGORY_BROWSABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val handler = app.packageManager.resolveActivity(back, 0)?.activityInfo
                    ?: error("no activity of the phone handles $next")
                app.startActivity(back.setClassName(handler.packageName, handler.name))
                settle()
                // The app's answer to the redirect (a token exchange, a profile) comes from other threads.
                repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); settle() }
                return
            }
        }
        error("too many redirects")
    }

    /** An address of this machine (127.0.0.0/8, localhost), told by its host alone: nothing else is looked up. */
    private fun onThisMachine(url: java.net.URI) = url.host == "localhost" || url.host?.matches(Regex("127(\\.\\d{1,3}){3}")) == true

    /** Creates the services started and hands each start to its service; destroys the stopped ones. True if any. */
    private fun runServices(): Boolean {
        var any = false
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            any = true
            val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name
            val running = services.firstOrNull { it.get().javaClass.name == name }
            if (name == null) println("  (started service $intent, which the manifest does not declare)")
            else if (running != null) running.withIntent(intent).startCommand(0, services.size + 1)
            else {
                println("  (started ${name.substringAfterLast('.')})")
                services.add(Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().startCommand(0, 1))
            }
        }
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.mapNotNull { it.component?.className }.toSet()
        for (c in services.filter { c -> shadowOf(c.get()).isStoppedBySelf || c.get().javaClass.name in stopped }) {
            println("  (${c.get().javaClass.simpleName} stopped)")
            services.remove(c.destroy())
            any = true
        }
        return any
    }

    private fun report(step: String) {
        println("== after '$step'")
        if (stack.isEmpty()) {
            println("the app has closed")
            return
        }
        // A layout asked for while a pager scrolls can be dropped under the paused looper: lay every window out again.
        windows().forEach { forceLayout(it); it.requestLayout() }
        shadowOf(Looper.getMainLooper()).idle()
        val activity = stack.last().get()
        println("resumed: ${activity.javaClass.name}")
        for ((i, root) in windows().withIndex()) {
            println(if (i == 0) "window:" else if (overApps(root)) "over other apps:" else "dialog/sheet:")
            for (v in visible(root)) {
                val text = (v as? TextView)?.let { if (it.text.isNullOrEmpty()) (it as? EditText)?.hint else it.text }
                if (!text.isNullOrBlank()) println("  \"$text\"" + idName(v))
            }
        }
        shadowOf(activity).lastRequestedPermission?.takeIf { it !in answered }?.let {
            println("system dialog: allow ${it.requestedPermissions.joinToString { p -> p.substringAfterLast('.') }}? (grant / deny)")
        }
        if (ShadowToast.shownToastCount() > toasts) println("toast: \"${ShadowToast.getTextOfLatestToast()}\"")
        toasts = ShadowToast.shownToastCount()
        systemPage?.let { (_, page) ->
            println(when (page.action) {
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> "system page: draw over other apps? (grant / deny)"
                Intent.ACTION_GET_CONTENT -> "gallery: pick a video (pick:NAME / deny)"
                else -> "system page: start recording or casting? (grant / deny)"
            })
        }
        val file = File(shots, "%02d-%s.png".format(shot++, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        picture(windows()).let { ImageIO.write(it, "png", file) }
        println("screenshot: $file")
    }

    /** The activity's window first, then the dialogs and sheets shown over it. */
    private fun windows(): List<View> {
        val decor = stack.last().get().window.decorView
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return listOf(decor) + views.filterIsInstance<View>()
            .filter { it !== decor && it.isShown && it.context.let { c -> c === stack.last().get() || c is android.view.ContextThemeWrapper } || overApps(it) }
            .filter { root -> stack.none { it.get().window.decorView === root } }
    }

    /** A window a service shows over other apps (the live's bubble, menu, dashboard). */
    private fun overApps(root: View) =
        (root.layoutParams as? android.view.WindowManager.LayoutParams)?.type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    private fun forceLayout(view: View) {
        view.forceLayout()
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { forceLayout(g.getChildAt(it)) } }
    }

    private fun visible(root: View): List<View> {
        if (!root.isShown || root.width == 0 && root.height == 0 && root !is TextView) return emptyList()
        return listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visible(g.getChildAt(it)) } } ?: emptyList())
    }

    /** The view showing or named [arg]; `TEXT#N` is the N-th of them (the topmost window's first). */
    private fun find(arg: String): View? {
        val n = arg.substringAfterLast('#', "").toIntOrNull()
        val key = if (n == null) arg else arg.substringBeforeLast('#')
        val all = windows().reversed().flatMap { visible(it) }
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        return listOf<(View) -> Boolean>(
            { (it as? TextView)?.text?.toString() == key },
            { id != 0 && it.id == id },
            { (it as? EditText)?.hint?.toString() == key },
            { it.contentDescription?.toString() == key },
            { (it as? TextView)?.text?.contains(key, ignoreCase = true) == true },
        ).firstNotNullOfOrNull { test -> all.filter(test).getOrNull((n ?: 1) - 1) }
    }

    /** Scrolls the window's lists down, as a user would, until a view shows or is named [key]. */
    private fun scrollTo(key: String): View? {
        repeat(20) {
            val lists = windows().flatMap { visible(it) }.filter { it.canScrollVertically(1) }
            if (lists.isEmpty()) return null
            lists.forEach { it.scrollBy(0, it.height / 2) }
            settle()
            find(key)?.let { return it }
        }
        return null
    }

    private fun idName(v: View) =
        if (v.id > 0) runCatching { " [" + app.resources.getResourceEntryName(v.id) + "]" }.getOrDefault("") else ""

    private fun picture(roots: List<View>): BufferedImage {
        val w = roots.maxOf { it.width }.coerceAtLeast(1)
        val h = roots.maxOf { it.height }.coerceAtLeast(1)
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, w, h)
        for ((i, root) in roots.withIndex()) {
            val x0 = (w - root.width) / 2
            val y0 = (h - root.height) / 2
            if (i > 0) { g.color = Color(0, 0, 0, 100); g.fillRect(0, 0, w, h) }
            if (NATIVE) {
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                image.setRGB(x0, y0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
                continue
            }
            val at = IntArray(2)
            root.getLocationInWindow(at)
            for (v in visible(root)) {
                val loc = IntArray(2).also { v.getLocationInWindow(it) }
                val x = x0 + loc[0] - at[0]
                val y = y0 + loc[1] - at[1]
                val colour = (v.background as? ColorDrawable)?.color
                    ?: ((v as? ImageView)?.drawable as? ColorDrawable)?.color
                if (colour != null) { g.color = Color(colour, true); g.fillRect(x, y, v.width, v.height) }
                else if (v is ImageView) { g.color = Color.LIGHT_GRAY; g.fillRect(x, y, v.width, v.height) }
                g.color = Color(220, 220, 220)
                g.stroke = BasicStroke(1f)
                g.drawRect(x, y, v.width - 1, v.height - 1)
                if (v is TextView && !v.text.isNullOrEmpty()) {
                    g.color = Color(v.currentTextColor, true)
                    g.font = Font(Font.SANS_SERIF, Font.PLAIN, v.textSize.toInt().coerceAtLeast(8))
                    g.drawString(v.text.toString(), x + v.paddingLeft, y + v.height / 2 + g.fontMetrics.ascent / 2)
                }
            }
        }
        g.dispose()
        return image
    }

    companion object {
        /** Robolectric's native runtime holds Linux x86_64 libraries only. */
        val NATIVE = System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch") in setOf("amd64", "x86_64") &&
            System.getProperty("robolectric.graphicsMode", "NATIVE") == "NATIVE"

        /** Native graphics only for the start command itself, so the test run keeps Robolectric's default. */
        fun chooseGraphics(klass: Class<*>): Class<*> {
            if (System.getProperty("steps") != null && NATIVE) System.setProperty("robolectric.graphicsMode", "NATIVE")
            System.setProperty("java.awt.headless", "true")
            return klass
        }
    }
}

/*
 * Packs many unrelated callbacks and helpers into one class that holds an integer kind and two
 * untyped slots, primary and secondary. Each constructor picks a kind and fills the slots, and
 * each method casts them back to the types that constructor stored. The event-task actions read an
 * executor from primary and a source name from secondary, log through logTask, and mostly hand
 * work to CoroutineLauncher on the controller's dispatcher. The ad and SDK-initialization
 * callbacks forward results to a continuation or listener held in primary, then detach the loader
 * held in secondary. Other groups manage a wake lock, RTMP destination data, HTTP header pairs, a
 * per-name registry, WorkManager requests and Compose position callbacks. A method called on an
 * instance built for another kind fails at its first cast, so callers must pair each method with
 * the matching constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.ads.callbacks

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import androidx.lifecycle.MutableLiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.multiprocess.RemoteListenableWorker
import androidx.work.multiprocess.parcelable.ParcelableRemoteWorkRequest
import androidx.work.u_2
import androidx.work.w_2
import androidx.work.x_2
import app.dispatch3.q1_2
import app.melvibex.a0_2
import app.melvibex.e0_2
import app.melvibex.y_2
import app.live.stream.YouTubeVideoUtils
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.ErrorObject
import com.dalnetix.lily.live.model.RtmpData
import com.dalnetix.lily.live.model.UserModel
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.networking.LoadingError
import com.moloco.sdk.acm.eventprocessing.DBRequestWorker
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import app.ui6.StringHelpers
import io.bidmachine.UserAgentManager
import io.bidmachine.g2_2
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import ui.action.c0_2
import ui.action.d0_2
import r.i3_2
import app.streaming.ContentType
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpPresets
import rtmp.preset.RtmpUrlUtils
import coroutines.CoroutineLauncher

/**
 * kind is fixed once set, while primary and secondary are var because some methods replace them
 * after construction: buildAttributes swaps in the merged map and clears secondary, putExtra
 * creates the map lazily, and updateWakeLock stores the lock it creates.
 */
class TaskHandler(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : p40.i_2<Any>, DTBAdCallback, NativeAdLoadListener, AdNetworkInitializationListener, x_2, iy.s_2,
    InterstitialAdLoadListener, r9.o_2<Any>, s7.p_2 {

    companion object {
        /**
         * Walks a layout subtree depth first and calls onGloballyPositioned on every
         * position-aware modifier node of each qualifying node. A node qualifies when it is idle,
         * has no pending measure or layout, is not deactivated and is placed. A node that fails
         * this test is skipped, but its children are still visited and its
         * needsOnPositionedDispatch flag is cleared either way. The recursion is as deep as the
         * tree.
         */
        @JvmStatic
        fun dispatchOnPositionedCallbacks(node: LayoutNode) {
            val layoutDelegate = node.layoutDelegate
            if (layoutDelegate.layoutState == LayoutNode.LayoutState.Idle && !layoutDelegate.layoutPending && !layoutDelegate.measurePending && !node.isDeactivated && node.isPlaced) {
                val head = node.nodes.head
                // 0x100 marks modifier nodes that want global position callbacks
                if ((head.aggregateChildKindSet and 0x100) != 0) {
                    // Scans the modifier chain from its head; the head's aggregateChildKindSet
                    // lets the whole scan be skipped when no node in the chain carries the bit.
                    var modifierNode: Modifier.Node? = head
                    while (modifierNode != null) {
                        if ((modifierNode.kindSet and 0x100) != 0) {
                            var current: Modifier.Node? = modifierNode
                            // Created only when a delegating node has two or more matching
                            // delegates, so the common single-delegate case allocates nothing.
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is GlobalPositionAwareModifierNode) {
                                    current.onGloballyPositioned(current.requireCoordinator(Nodes.GlobalPositionAware))
                                } else if ((current.kindSet and 0x100) != 0 && current is DelegatingNode) {
                                    var delegate: Modifier.Node? = current.delegate
                                    var matches = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x100) != 0) {
                                            // The first match replaces current directly; from the
                                            // second match on, the held current and every further
                                            // match go onto the stack. Example: delegates A (bit),
                                            // B (no bit), C (bit) give matches 2, with A and C
                                            // both pushed and current left null.
                                            if (++matches == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, current already points to it, so the
                                    // loop restarts on that delegate without touching the stack.
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // Takes the next pending node through LayoutNodes.pop; the inner
                                // loop ends when that yields null.
                                current = app.bridge.LayoutNodes.pop(stack)
                            }
                        }
                        // Stops the outer scan once no later node in the chain carries the bit.
                        if ((modifierNode.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        modifierNode = modifierNode.child
                    }
                }
            }
            // Cleared even when the checks above skipped this node.
            node.needsOnPositionedDispatch = false
            val children = node._children
            val size = children.size
            // The do-while is guarded by size, so an empty child list does nothing; only the first
            // size slots of content are read.
            if (size > 0) {
                val content = children.content
                var i = 0
                do {
                    dispatchOnPositionedCallbacks(content[i] as LayoutNode)
                } while (++i < size)
            }
        }

        @JvmStatic
        fun decodePem(pem: String): ByteArrayInputStream {
            val bytes = Base64.decode(
                pem.replace("\\s+", "").replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "").replace("-----BEGIN CERTIFICATE-----", "")
                    .replace("-----END CERTIFICATE-----", ""), 2
            )
            return ByteArrayInputStream(bytes)
        }

        @JvmStatic
        fun logMissingParams(event: d0_2, task: c0_2, params: String) {
            if (cq.d_2.l) {
                val message = "Could not find required params ($params) for execute task ($event, $task)"
                if (cq.d_2.l) {
                    cq.d_2.h("Event", true, message)
                }
            }
        }

        @JvmStatic
        fun updateWakeLock(manager: TaskHandler, enabled: Boolean, stayAwake: Boolean) {
            synchronized(manager) {
                if (enabled && manager.secondary == null) {
                    val context = manager.primary as Context
                    // 0 is PackageManager.PERMISSION_GRANTED; without the permission nothing is
                    // stored, so a later call repeats the check.
                    if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        k5.b_2.r(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback"
                        )
                        return
                    }
                    val powerManager = context.getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        k5.b_2.r("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    // 1 is PowerManager.PARTIAL_WAKE_LOCK.
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    manager.secondary = lock
                    // Not reference counted, so repeated acquire calls do not stack up and a
                    // single release drops the lock.
                    lock.setReferenceCounted(false)
                }
                val lock = manager.secondary as PowerManager.WakeLock? ?: return
                // The lock is held only while both flags are true; enabled with stayAwake false
                // releases it but keeps the object for reuse.
                if (enabled && stayAwake) {
                    // acquire without a timeout keeps the lock until a later call releases it.
                    lock.acquire()
                } else {
                    lock.release()
                }
            }
        }
    }

    /**
     * Logs the task, then looks for p00.s_2 listeners in the controller's p, q and r collections
     * and in u(). Each one found is posted as b10.n_2(listener, code) through p10.c_2.a, with code
     * 5, 6, 7 or 8 according to its source. Listeners of other types are skipped.
     */
    fun notifyPlayerListeners(event: d0_2, task: c0_2) {
        logTask(event, task, null)
        val controller = (primary as b_2).d as e0_2
        for (listener in controller.p) {
            if (listener is p00.s_2) {
                p10.c_2.a(b10.n_2(listener, 5))
            }
        }
        for (listener in controller.q) {
            if (listener is p00.s_2) {
                p10.c_2.a(b10.n_2(listener, 6))
            }
        }
        for (listener in controller.r) {
            if (listener is p00.s_2) {
                p10.c_2.a(b10.n_2(listener, 7))
            }
        }
        val current = controller.u()
        if (current is p00.s_2) {
            p10.c_2.a(b10.n_2(current, 8))
        }
    }

    /**
     * Same walk as notifyPlayerListeners, but for p00.c_2 listeners and with codes 0 to 3. A
     * listener that implements both types is reached only by the method that is actually called.
     */
    fun notifyPlaybackListeners(event: d0_2, task: c0_2) {
        logTask(event, task, null)
        val controller = (primary as b_2).d as e0_2
        for (listener in controller.p) {
            if (listener is p00.c_2) {
                p10.c_2.a(b10.n_2(listener, 0))
            }
        }
        for (listener in controller.q) {
            if (listener is p00.c_2) {
                p10.c_2.a(b10.n_2(listener, 1))
            }
        }
        for (listener in controller.r) {
            if (listener is p00.c_2) {
                p10.c_2.a(b10.n_2(listener, 2))
            }
        }
        val current = controller.u()
        if (current is p00.c_2) {
            p10.c_2.a(b10.n_2(current, 3))
        }
    }

    /**
     * The optional first extra is converted by v10.q_2.r into a target index, which is null when
     * no extra is given. The work runs in a coroutine launched on the controller's dispatcher, so
     * this returns before the action applies. playTarget builds the same b10.p_2 with 0 in place
     * of 1.
     */
    fun seekToTarget(event: d0_2, task: c0_2, targetElementName: String, vararg extra: Any?) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val targetIndex = extra.firstOrNull()?.let { v10.q_2.r(it) }
        val e0 = executor.d as e0_2
        val dispatcher = e0.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, b10.p_2(e0, targetElementName, null, e0, targetIndex, 1), 2)
    }

    /**
     * Mirrors seekToTarget but uses b10.t_2; stopTarget builds the same object with 0 in place of
     * 1.
     */
    fun pauseTarget(event: d0_2, task: c0_2, targetElementName: String, vararg extra: Any?) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val targetIndex = extra.firstOrNull()?.let { v10.q_2.r(it) }
        val a0 = executor.d as e0_2
        val dispatcher = a0.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, b10.t_2(a0, targetElementName, null, targetIndex, 1), 2)
    }

    /**
     * Kind 18: the key is the content type's prefix plus "_category", so prefix "news" reads
     * "news_category". A stored id is returned only if some entry of YouTubeVideoUtils.categories
     * has that id; a missing or stale value falls back to defaultCategory.
     */
    fun getCategory(): String {
        val prefs = secondary as SharedPreferences
        val base = primary as ContentType
        val key = base.prefix + "_category"
        val stored: String? = prefs.getString(key, null)
        return if (stored != null && YouTubeVideoUtils.categories.any { it.id == stored }) {
            stored
        } else {
            base.defaultCategory
        }
    }

    @Synchronized
    fun getOrCreateList(name: String): MutableList<tg.c_2> {
        val knownNames = primary as ArrayList<String>
        if (!knownNames.contains(name)) {
            knownNames.add(name)
        }

        val registry = secondary as HashMap<String, MutableList<tg.c_2>>
        var current = registry[name]
        if (current == null) {
            current = ArrayList()
            registry[name] = current
        }
        return current
    }

    /**
     * Returns null only when the resource id is not found. An IOException while reading is logged
     * and the characters read so far are returned, so the text may be partial. Characters are
     * appended one at a time after UTF-8 decoding, and use closes the reader together with the
     * underlying stream.
     */
    fun readRawResource(resourceId: Int): String? {
        val stream = try {
            val res: Resources = (primary as Context).resources
            res.openRawResource(resourceId)
        } catch (e: Resources.NotFoundException) {
            Log.e("CertLoader", "resource not found, certResId=$resourceId", e)
            return null
        }
        val builder = StringBuilder()
        try {
            BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use { reader ->
                var ch: Int
                while (reader.read().also { ch = it } != -1) {
                    builder.append(ch.toChar())
                }
            }
        } catch (e: IOException) {
            Log.e("CertLoader", "", e)
        }
        return builder.toString()
    }

    /**
     * Kind 14: returns null when the store has no active destination. Non-custom presets get their
     * label from StringHelpers.serverLabel. The custom preset gets the own-server string, extended
     * with the host when RtmpUrlUtils.extractHost finds one. A preset id missing from presetsById
     * also takes the first branch, because null is not "custom".
     */
    fun buildCustomRtmpModel(): UserModel? {
        val context = primary as Context
        val selectionSet = secondary as DestinationStore
        val server = selectionSet.activeDestination() ?: return null
        val provider = RtmpPresets.presetsById[server.presetId]
        val title: String
        if (provider?.id != "custom") {
            title = StringHelpers.serverLabel(context, server)
        } else {
            var ownServer = context.getString(R.string.home_tile_rtmp_own_server)
            val host = RtmpUrlUtils.extractHost(server.serverUrl)
            if (host != null) {
                ownServer = context.getString(R.string.home_tile_rtmp_own_server_host, ownServer, host)
            }
            title = ownServer
        }
        val key = server.streamKey
        // Only a masked key is exposed. An empty key gives "", one to four characters give four
        // bullets, and longer keys give an ellipsis plus the last four. For example, "abcd1234"
        // becomes "…1234" before it is inserted into rtmp_key_masked.
        val maskedKey = context.getString(
            R.string.rtmp_key_masked,
            if (key.length == 0) "" else if (key.length <= 4) "\u2022\u2022\u2022\u2022" else "\u2026" + key.takeLast(4)
        )
        // Preset ids of every configured destination, not only the active one, in store order;
        // duplicates are kept.
        val enabledProviderIds = selectionSet.destinations().filter { it.isConfigured }.map { it.presetId }
        return UserModel(
            "CUSTOM_RTMP_SERVER", title, null, maskedKey, false, server.presetId, null, null, null,
            enabledProviderIds
        )
    }

    /**
     * Splits the active destination URL into host, port, app and key; returns null when there is
     * no active destination or no host can be extracted.
     */
    fun buildRtmpData(): RtmpData? {
        val selectionSet = secondary as DestinationStore
        val server = selectionSet.activeDestination() ?: return null
        val url = server.serverUrl
        val host = RtmpUrlUtils.extractHost(url) ?: return null
        val afterScheme = url.substringAfter("://", url)
        val port = afterScheme.substringBefore('/', afterScheme).substringAfter(':', "").toIntOrNull()
            ?: if (url.startsWith("rtmps", ignoreCase = true)) 443 else 1935
        var app: String? = null
        if (url.contains("://", false)) {
            val path = url.substringAfter("://", url).substringAfter('/', "").trimEnd('/')
            if (path.length > 0) {
                app = path
            }
        }
        // Surrounding whitespace and leading slashes are removed, so a key pasted as "/abc "
        // becomes "abc".
        val streamKey = server.streamKey.trim().trimStart('/')
        return RtmpData(host, port, app ?: "live", streamKey, url.startsWith("rtmps", ignoreCase = true))
    }

    @Synchronized
    fun findAssignableClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        val knownNames = primary as ArrayList<String>
        for (name in knownNames) {
            val list = (secondary as HashMap<String, MutableList<tg.c_2>>)[name] ?: continue
            for (item in list) {
                if (item.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(item.b) && !result.contains(item.b)) {
                    result.add(item.b)
                }
            }
        }
        return result
    }

    /**
     * secondary holds a flat list of alternating names and values. The name must be non-empty and
     * the value non-null. Every character of both must lie between 0x20 and 0x7E, so tabs and
     * non-ASCII text throw IllegalArgumentException before the list changes.
     */
    fun addHeader(name: String, value: String?) {
        val headers: MutableList<String> = (secondary as a30.e_2).b

        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }

        for (i in name.indices) {
            val ch = name[i]
            if (ch <= '\u001F' || ch >= '\u007F') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s", ch.code, i, name
                    )
                )
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        for (i in value.indices) {
            val ch = value[i]
            if (ch <= '\u001F' || ch >= '\u007F') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s", ch.code, i, value
                    )
                )
            }
        }
        // Removes every existing pair whose name matches ignoring case; stepping i back by two
        // re-checks the pair that slid into the same index. Example: [Accept, a, B, b] with name
        // "accept" leaves [B, b], and the new pair is then appended last.
        var i = 0
        while (i < headers.size) {
            if (name.equals(headers[i], ignoreCase = true)) {
                headers.removeAt(i) // remove key
                headers.removeAt(i) // remove value
                i -= 2
            }
            i += 2
        }
        headers.add(name)
        headers.add(value.trim { it <= ' ' }) // surrounding whitespaces are ignored
    }

    /**
     * Kind 12: every state is posted to the LiveData. Only a w_2 completes the future with the
     * state, and only a u_2 fails it with its d; any other state leaves the future pending. A
     * SettableFuture completes once, so later terminal states update the LiveData but not the
     * future.
     */
    fun setState(state: tr.a) {
        val future = secondary as com.google.common.util.concurrent.SettableFuture<Any>
        (primary as MutableLiveData<Any>).postValue(state)
        if (state is w_2) {
            future.set(state)
            return
        }
        if (state is u_2) {
            future.setException(state.d)
        }
    }

    /**
     * Keys are compared by reference, so equal but distinct key objects are stored separately; a
     * second put with the same key overwrites the first.
     */
    fun putExtra(key: w20.a, value: Any?) {
        // 컨테이너가 아직 없다면 IdentityHashMap으로 생성 (키 identity 기반)
        if (secondary == null) {
            secondary = IdentityHashMap<w20.a, Any?>(1)
        }
        @Suppress("UNCHECKED_CAST")
        val map = secondary as IdentityHashMap<w20.a, Any?>
        map[key] = value
    }

    /**
     * Kind 11: builds the work input from the URL and selected config keys, and a key missing from
     * config gives a null value. The request needs a connected network and retries with
     * exponential backoff. If building the input throws, the error and payload are logged and
     * nothing is enqueued. Each call enqueues a new request.
     */
    fun scheduleDbRequest() {
        val constraints = Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, emptySet())
        val periodicRequestManager = primary as com.moloco.sdk.acm.j_2
        val config = periodicRequestManager.d
        val payload = mapOf(
            "url" to periodicRequestManager.b,
            "AppKey" to config["AppKey"],
            "AppBundle" to config["AppBundle"],
            "AppVersion" to config["AppVersion"],
            "OS" to config["OS"],
            "osv" to config["osv"],
            "SdkVersion" to config["SdkVersion"],
            "Mediator" to config["Mediator"],
        )

        val workData = try {
            val dataBuilder = androidx.work.c_2()
            payload.forEach { (key, value) -> dataBuilder.b(value, key) }

            dataBuilder.a()
        } catch (e: Exception) {
            Log.e("DBPeriodicRequest", e.message + ". Data: " + payload)
            null
        }

        if (workData == null) return

        val builder = ag.c_2(DBRequestWorker::class.java).apply {
            (this.d as o_2).j = constraints
            (this.d as o_2).e = workData
            p(BackoffPolicy.EXPONENTIAL)
        }

        val request = builder.e()
        val context = secondary as Context
        androidx.work.WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * Kind 25. After six bytes are skipped, data.a() divided by four gives the number of 4-byte
     * entries, so 12 gives three. Each entry holds a 16-bit number, 3 skipped bits and a 13-bit
     * id. An entry with number 0 skips its id. Any other entry registers a reader for an id that
     * is not yet present and increments reader.o.
     */
    override fun b(data: k5.b0_2) {
        val reader = secondary as s7.s_2
        val readers = reader.i
        val scratch = primary as j7.f_2
        if (data.A() == 0 && (data.A() and 0x80) != 0) {
            data.O(6)
            val programCount = data.a() / 4
            for (i in 0 until programCount) {
                data.k(scratch.b, 0, 4)
                scratch.r(0)
                val programNumber = scratch.i(16)
                scratch.u(3)
                if (programNumber == 0) {
                    scratch.u(13)
                } else {
                    val pid = scratch.i(13)
                    if (readers.get(pid) == null) {
                        readers.put(pid, s7.q_2(c00.d0_2(reader, pid)))
                        reader.o++
                    }
                }
            }
            if (reader.a_4 != 2) {
                readers.remove(0)
            }
        }
    }

    /**
     * Does nothing; all work for this handler happens in b.
     */
    override fun c(timestampAdjuster: k5.n0_2, extractorOutput: l6.q_2, idGenerator: c00.h0_2) {}

    /**
     * Wraps the parser made by the delegate in primary in a b_2 of kind 20, passing the list held
     * in secondary; r below does the same for the playlist-specific parser.
     */
    override fun createPlaylistParser(): ry.m_2 {
        return b_2(20, (primary as iy.s_2).createPlaylistParser(), secondary as List<*>)
    }

    /**
     * A null, blank or unparseable value logs missing params and stops. A parsed value is handed
     * to controller.i, and nothing happens when i is null.
     */
    fun openPrivacySheet(event: d0_2, task: c0_2, value: Any?) {
        val text = value?.toString()
        if (text != null && !text.isBlank()) {
            val params = StringHelpers.parsePrivacySheetParams(text)
            if (params == null) {
                logMissingParams(event, task, "value")
                return
            }
            logTask(event, task, "%s", text)
            val executor = primary as b_2
            val controller = executor.d as e0_2
            controller.i?.m(params)
            return
        }
        logMissingParams(event, task, "value")
    }

    /**
     * Ignores the disposable.
     */
    override fun f(disposable: r40.b_2) {
    }

    fun notifyOpenUrl(event: d0_2, task: c0_2, value: Any?, vararg args: Any?) {
        val text = value?.toString()
        val url = if (text != null && text.length != 0 || args.size == 0) text else args[0]?.toString()
        if (url != null && !url.isBlank()) {
            logTask(event, task, "%s", url)
            val executor = primary as b_2
            val sourceName = secondary as String
            val controller = executor.d as e0_2
            controller.i?.e()
            p10.d_2.b(executor.c as Context, url, b10.v_2(controller, sourceName))
            return
        }
        logMissingParams(event, task, "notify open url")
    }

    /**
     * A missing or unparseable time becomes Long.MIN_VALUE, so one negative check covers absent,
     * unparseable and negative values; 0 is accepted.
     */
    fun scheduleTarget(event: d0_2, task: c0_2, targetElementName: String, value: Any?) {
        val timeMs = value?.let { v10.q_2.t(it) } ?: Long.MIN_VALUE
        if (timeMs < 0L) {
            logMissingParams(event, task, "schedule time")
            return
        }
        logTask(event, task, "target - %s, timeMs - %s", targetElementName, timeMs)
        val executor = primary as b_2
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, a0_2(controller, targetElementName, null, timeMs), 2)
    }

    /**
     * A Boolean is used as is. A String gives true only for "true" in any case and false for
     * anything else, so "yes" means false, not missing. The first arg is consulted only when value
     * is neither type.
     */
    fun lockVisibility(event: d0_2, task: c0_2, targetElementName: String, value: Any?, vararg args: Any?) {
        var locked: Boolean? = when (value) {
            is Boolean -> value
            is String -> value.toBoolean()
            else -> null
        }
        if (locked == null && args.size != 0) {
            val fallback = args[0]
            locked = when (fallback) {
                is Boolean -> fallback
                is String -> fallback.toBoolean()
                else -> null
            }
        }
        if (locked == null) {
            logMissingParams(event, task, "visibility value")
            return
        }
        logTask(event, task, "target - %s, lockVisibility - %s", targetElementName, locked)
        val executor = primary as b_2
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, ab.a0_2(controller, targetElementName, null, locked), 2)
    }

    fun playTarget(event: d0_2, task: c0_2, targetElementName: String, vararg extra: Any?) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val targetIndex = extra.firstOrNull()?.let { v10.q_2.r(it) }
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(
            dispatcher.i(), dispatcher.p.a(), null,
            b10.p_2(controller, targetElementName, null, controller, targetIndex, 0), 2
        )
    }

    @Throws(RemoteException::class)
    override fun l(binder: Any, callback: r9.m_2) {
        val service = binder as r9.c_2
        val worker = secondary as RemoteListenableWorker
        val workSpecId = worker.c.workDatabase.workSpecDao().getWorkSpec(primary as String)!!.workerClassName
        service.c(callback, g2_2.E(ParcelableRemoteWorkRequest(workSpecId, worker.b)))
    }

    /**
     * Splits on single spaces, trims each part and drops blanks, so "a  b " applies a and then b;
     * tabs and newlines do not split. All groups are applied while holding the lock on
     * stateGroups.b.
     */
    fun applyStateGroups(event: d0_2, task: c0_2, value: Any?) {
        val text = value?.toString()
        if (text != null && !text.isBlank()) {
            logTask(event, task, "%s", text)
            val executor = primary as b_2
            val stateGroups = (executor.d as e0_2).l_2.value as g10.a
            synchronized(stateGroups.b) {
                val groups = text.split(" ").map { it.trim() }.filter { !it.isBlank() }
                for (group in groups) {
                    stateGroups.a(group)
                }
            }
            return
        }
        logMissingParams(event, task, "state groups value")
    }

    /**
     * Same as notifyOpenUrl; only the label logged when no URL is found differs.
     */
    fun openUrl(event: d0_2, task: c0_2, value: Any?, vararg args: Any?) {
        val text = value?.toString()
        val url = if (text != null && text.length != 0 || args.size == 0) text else args[0]?.toString()
        if (url != null && !url.isBlank()) {
            logTask(event, task, "%s", url)
            val executor = primary as b_2
            val sourceName = secondary as String
            val controller = executor.d as e0_2
            controller.i?.e()
            p10.d_2.b(executor.c as Context, url, b10.v_2(controller, sourceName))
            return
        }
        logMissingParams(event, task, "open url")
    }

    /**
     * Kind 8 handles the native loader and every other kind the interstitial loader. In both cases
     * the listener is cleared after forwarding, so the loader drops its reference to this
     * instance.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        when (kind) {
            8 -> {
                (primary as e_2).onAdFailedToLoad(error)
                (secondary as NativeAdLoader).setNativeAdLoadListener(null)
            }
            else -> {
                (primary as org.zaldetra.yandex.impl.g_2).onAdFailedToLoad(error)
                (secondary as InterstitialAdLoader).setAdLoadListener(null)
            }
        }
    }

    /**
     * Forwards the ad, then detaches the listener, as the failure path does.
     */
    override fun onAdLoaded(nativeAd: NativeAd) {
        (primary as e_2).onAdLoaded(nativeAd)
        (secondary as NativeAdLoader).setNativeAdLoadListener(null)
    }

    /**
     * The toast shows "Ban User Failed :" followed by the throwable's message, which is "null"
     * when the throwable has none.
     */
    override fun onError(e: Throwable) {
        Toast.makeText(primary as Context, "Ban User Failed :" + e.message, Toast.LENGTH_LONG).show()
    }

    /**
     * The failure is delivered as a successful result holding the slot UUID and the AdError, so
     * the waiting coroutine must check the type of the second element; onSuccess resumes the same
     * way with the response.
     */
    override fun onFailure(adError: AdError) {
        val code = adError.code
        val message = adError.message
        logInternal("AmazonAdLoader", "onFailure = Code: $code. Message: $message")
        @Suppress("UNCHECKED_CAST")
        val cont = primary as kotlinx.coroutines.CancellableContinuation<Any?>
        val slotUuid = (secondary as DTBAdSize).slotUUID
        cont.resumeWith(Result.success(slotUuid to adError))
    }

    override fun onInitializationFailed(error: LoadingError) {
        // The AtomicBoolean lets only the first of the two initialization callbacks resume the
        // continuation; any later callback is ignored, so the continuation is never resumed twice.
        if ((primary as AtomicBoolean).compareAndSet(false, true)) {
            @Suppress("UNCHECKED_CAST")
            val continuation = secondary as kotlin.coroutines.Continuation<Unit>
            continuation.resumeWith(Result.failure(IllegalStateException("$error")))
        }
    }

    override fun onInitializationFinished() {
        if ((primary as AtomicBoolean).compareAndSet(false, true)) {
            @Suppress("UNCHECKED_CAST")
            val continuation = secondary as kotlin.coroutines.Continuation<Unit>
            continuation.resumeWith(Result.success(Unit))
        }
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        logInternal("AmazonAdLoader", "onSuccess = $dtbAdResponse")
        @Suppress("UNCHECKED_CAST")
        val cont = primary as kotlinx.coroutines.CancellableContinuation<Any?>
        val slotUuid = (secondary as DTBAdSize).slotUUID
        cont.resumeWith(Result.success(slotUuid to dtbAdResponse))
    }

    /**
     * Passes 0 to y_2; hideTarget passes 1 with otherwise the same arguments.
     */
    fun showTarget(event: d0_2, task: c0_2, targetElementName: String) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, y_2(controller, targetElementName, null, 0), 2)
    }

    /**
     * The value is turned into a string, or null when absent, and given to jx.f_2 before the
     * launch; unlike most actions, a missing value is not reported.
     */
    fun setClickArea(event: d0_2, task: c0_2, targetElementName: String, value: Any?) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val clickAreaFactory = jx.f_2(value?.toString(), null, null)
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(
            dispatcher.i(), dispatcher.p.a(), null,
            ad.z_2(controller, targetElementName, null, clickAreaFactory, 2), 2
        )
    }

    override fun r(multivariantPlaylist: iy.n_2, previousPlaylist: iy.k_2): ry.m_2 {
        return b_2(20, (primary as iy.s_2).r(multivariantPlaylist, previousPlaylist), secondary as List<*>)
    }

    /**
     * The message has the form "Event - <event.b> (source - <source>), Task - <task.b>", plus "
     * (<formatted args>)" when a format is given. Formatting errors are caught and passed to
     * cq.d_2.i. The cast of secondary to String sits outside the try, so it still throws when
     * secondary is not a String.
     */
    fun logTask(event: d0_2, task: c0_2, format: String?, vararg args: Any?) {
        val sourceName = secondary as String
        try {
            if (cq.d_2.l) {
                val message = if (format != null) {
                    "Event - " + event.b + " (source - " + sourceName + "), Task - " + task.b +
                        " (" + String.format(format, *args) + ")"
                } else {
                    "Event - " + event.b + " (source - " + sourceName + "), Task - " + task.b
                }
                if (cq.d_2.l) {
                    cq.d_2.h("Event", false, message)
                }
            }
        } catch (e: Throwable) {
            cq.d_2.i(e)
        }
    }

    /**
     * Merges pending extras into the attributes in primary: extras win, and entries found only in
     * primary are copied in. The merged map becomes the new primary and secondary is cleared, so
     * the next putExtra starts a fresh map. With no pending extras, primary is returned unchanged.
     */
    fun buildAttributes(): w20.b_2 {
        @Suppress("UNCHECKED_CAST")
        val extras = secondary as IdentityHashMap<w20.a, Any?>?
        if (extras != null) {
            for (entry in (primary as w20.b_2).a.entries) {
                if (!extras.containsKey(entry.key)) {
                    extras[entry.key as w20.a] = entry.value
                }
            }
            primary = w20.b_2(extras)
            secondary = null
        }
        return primary as w20.b_2
    }

    /**
     * The User-Agent header is set only when an SDK context exists and yields a non-empty agent;
     * R() then starts the request.
     */
    fun trackUrl(event: d0_2, task: c0_2, value: Any?) {
        val url = value?.toString()
        if (url != null && !url.isBlank()) {
            logTask(event, task, "%s", url)
            val request = lg.w_2(url, 6)
            var userAgent: String? = null
            val sdkContext = l00.g_2.b
            if (sdkContext != null) {
                userAgent = UserAgentManager.getUserAgent(sdkContext.c)
            }
            if (!TextUtils.isEmpty(userAgent)) {
                @Suppress("UNCHECKED_CAST")
                (request.c as HashMap<String, String?>).put("User-Agent", userAgent)
            }
            request.R()
            return
        }
        logMissingParams(event, task, "track url")
    }

    fun hideTarget(event: d0_2, task: c0_2, targetElementName: String) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, y_2(controller, targetElementName, null, 1), 2)
    }

    /**
     * A null value returns without logging missing params, unlike the other actions.
     */
    fun setTargetValue(event: d0_2, task: c0_2, targetElementName: String, value: Any?) {
        val text = value?.toString() ?: return
        logTask(event, task, "target - %s, value - %s", targetElementName, text)
        val executor = primary as b_2
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, ad.z_2(controller, targetElementName, null, text, 3), 2)
    }

    fun stopTarget(event: d0_2, task: c0_2, targetElementName: String, vararg extra: Any?) {
        logTask(event, task, "target - %s", targetElementName)
        val executor = primary as b_2
        val targetIndex = extra.firstOrNull()?.let { v10.q_2.r(it) }
        val controller = executor.d as e0_2
        val dispatcher = controller.c
        CoroutineLauncher.launch(dispatcher.i(), dispatcher.p.a(), null, b10.t_2(controller, targetElementName, null, targetIndex, 0), 2)
    }

    /**
     * Kind 2 instance. The renderer order is fixed: video, audio, text, metadata twice, then
     * uy.b_2 and jy.g_2. The handler and listener are set together, so the wx.a.h check, which
     * requires both or neither, passes.
     */
    fun buildRenderers(
        handler: Handler,
        videoListener: ay.b0_2,
        audioListener: ay.b0_2,
        textOutput: ay.b0_2,
        metadataOutput: ay.b0_2
    ): Array<ay.e_2> {
        val renderers = ArrayList<ay.e_2>()
        val context = primary as Context
        val videoBuilder = ty.e_2(context)
        val codecSelector = secondary as q1_2
        videoBuilder.c = codecSelector
        videoBuilder.d = 5000L
        videoBuilder.e = handler
        videoBuilder.f = videoListener
        videoBuilder.g = 50
        // A builder may be built only once: b is set to true after the checks, so a second build
        // fails here.
        wx.a.h(!videoBuilder.b)
        val builderHandler = videoBuilder.e
        wx.a.h(builderHandler == null && videoBuilder.f == null || builderHandler != null && videoBuilder.f != null)
        videoBuilder.b = true
        renderers.add(ty.f_2(videoBuilder))
        val audioSinkBuilder =
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n_2(context, 3)
        wx.a.h(!audioSinkBuilder.b)
        audioSinkBuilder.b = true
        // Defaults are supplied only for fields still unset.
        if (audioSinkBuilder.e == null) {
            audioSinkBuilder.e = com.moloco.sdk.internal.publisher.z_2(arrayOf<ux.f_2>())
        }
        if (audioSinkBuilder.h == null) {
            audioSinkBuilder.h = d_2(context)
        }
        val audioSink = dy.a0_2(audioSinkBuilder)
        renderers.add(dy.d0_2(context, codecSelector, handler, audioListener, audioSink))
        val looper = handler.looper
        renderers.add(py.e_2(textOutput, looper))
        val metadataLooper = handler.looper
        renderers.add(ly.b_2(metadataOutput, metadataLooper))
        renderers.add(ly.b_2(metadataOutput, metadataLooper))
        renderers.add(uy.b_2())
        renderers.add(jy.g_2(jy.c_2.f9))
        return renderers.toTypedArray()
    }

    /**
     * Needs two args, maximum first and current second. The maximum must be at least 1, which
     * avoids division by zero, and current at least 0. Current is not capped: 1500 of 6000 gives
     * 25.0, while 7000 of 6000 gives about 116.7.
     */
    fun updateProgress(event: d0_2, task: c0_2, targetElementName: String, vararg args: Any?) {
        if (args.size < 2) {
            logMissingParams(event, task, "progress parameters")
            return
        }
        val maxProgressMs = v10.q_2.t(args[0]) ?: Long.MIN_VALUE
        val currentProgressMs = v10.q_2.t(args[1]) ?: Long.MIN_VALUE
        if (maxProgressMs >= 1L && currentProgressMs >= 0L) {
            val executor = primary as b_2
            val controller = executor.d as e0_2
            val dispatcher = controller.c
            CoroutineLauncher.launch(
                dispatcher.i(), dispatcher.p.a(), null,
                b10.x_2(
                    controller, targetElementName, null, maxProgressMs, currentProgressMs,
                    currentProgressMs * 100.0f / maxProgressMs
                ), 2
            )
            return
        }
        logMissingParams(event, task, "maxProgressMs, currentProgressMs")
    }

    /**
     * flag is ignored.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * The arguments come as value then kind, the reverse of the primary constructor.
     */
    constructor(value: Any?, kind: Int) : this(kind, value, null)

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        (primary as org.zaldetra.yandex.impl.g_2).onAdLoaded(interstitialAd)
        (secondary as InterstitialAdLoader).setAdLoadListener(null)
    }

    /**
     * A response whose a() is true shows the banned message prefixed with the name in secondary. A
     * 401 asks the user to log in again, and any other error shows the failure text. An exception
     * while reading the error falls back to its own message.
     */
    override fun onSuccess(value: Any) {
        val response = value as rf.e_2
        val context: Context = primary as Context
        try {
            if (response.a()) {
                Toast.makeText(
                    context, (secondary as String) + " " + context.getString(R.string.banned_message),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            val error = response.b
            val code = error.c
            val message = (error.g() as ErrorObject).message
            if (code == 401) {
                Toast.makeText(context, "Permission error, you need to login again : " + message, Toast.LENGTH_LONG)
                    .show()
                return
            }
            Toast.makeText(context, "Ban User Failed :" + message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "Ban User Failed :" + e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Kind 11, read by scheduleDbRequest.
     */
    constructor(config: com.moloco.sdk.acm.j_2, context: Context) : this(11, config, context)

    constructor(function: Function1<*, *>, state: i3_2) : this(15, function, state)

    /**
     * Kind 13: the executor and source name read by logTask and all event actions.
     */
    constructor(eventTaskExecutor: b_2, sourceName: String) : this(13, eventTaskExecutor, sourceName)

    /**
     * Kind 18 for getCategory; the preferences come from the application context in private mode
     * (0).
     */
    constructor(context: Context, kind: ContentType) : this(
        18, kind, context.applicationContext.getSharedPreferences("youtube_video_meta", 0)
    )

    /**
     * Kind 10: secondary is a read-only view, so later changes to the map passed in remain visible
     * through it.
     */
    constructor(list: List<*>, map: HashMap<*, *>) : this(10, list, Collections.unmodifiableMap(map))

    /**
     * Kind 14, read by buildCustomRtmpModel and buildRtmpData.
     */
    constructor(context: Context, store: DestinationStore) : this(14, context, store)

    /** Kind 14: the custom RTMP destination; its callers read buildCustomRtmpModel and buildRtmpData under these names. */
    val destinationStore: DestinationStore get() = secondary as DestinationStore

    /**
     * getUser, getCustomRtmpUser and getRtmpData add no logic of their own.
     */
    fun getUser(): UserModel? = buildCustomRtmpModel()

    fun getCustomRtmpUser(): UserModel? = buildCustomRtmpModel()

    fun getRtmpData(): RtmpData? = buildRtmpData()

    constructor(database: WorkDatabase_Impl) : this(0, database, null) {
        secondary = com.moloco.sdk.acm.db.e_2(database, 5)
    }

    /**
     * 3, 12, 23 and 26 get dedicated slot contents; any other kind gets an empty LayoutNode vector
     * in primary and a null secondary.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            3 -> {
                primary = MutableVector(arrayOfNulls<Reference<*>>(16), 0)
                secondary = ReferenceQueue<Any>()
            }
            12 -> {
                primary = MutableLiveData<Any>()
                secondary = com.google.common.util.concurrent.SettableFuture.create<Any>()
                // Runs only after both slots are set, because setState casts both.
                setState(x_2.X8)
            }
            23 -> {
                primary = Choreographer.getInstance()
                // Looper.myLooper() returns null on a thread without a looper.
                secondary = Looper.myLooper()
            }
            26 -> {
                primary = ArrayList<String>()
                secondary = HashMap<String, MutableList<tg.c_2>>()
            }
            else -> {
                primary = MutableVector(arrayOfNulls<LayoutNode>(16), 0)
            }
        }
    }

    /**
     * Kind 21: a lazy in NONE mode does no synchronization, so it must first be read from a single
     * thread.
     */
    constructor(view: View) : this(21, view, null) {
        secondary = lazy(LazyThreadSafetyMode.NONE, hx.c0_2(this, 25))
    }

    /**
     * Kind 2 supplies the Context and q1_2 that buildRenderers reads.
     */
    constructor(context: Context) : this(2, context, q1_2(context, 5, false))

    /**
     * Kind 24, read by l.
     */
    constructor(worker: RemoteListenableWorker, workSpecId: String) : this(24, workSpecId, worker)

    /**
     * Kind 25: a 4-byte scratch buffer that b reuses for each entry.
     */
    constructor(reader: s7.s_2) : this(25, j7.f_2(ByteArray(4), 0.toByte(), 4, 1), reader)
}

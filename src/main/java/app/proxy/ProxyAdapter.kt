/*
 * Bundles many unrelated listener, factory and helper roles into one class whose behaviour comes
 * from the object stored in delegate. Each instance serves one role: a constructor stores a kind
 * code and a matching delegate, and the kind-only constructor builds a default delegate. Only
 * create and that constructor branch on kind. Every other method casts delegate to the type it
 * needs and works through it, for example text line metrics over a LayoutResult, draw transforms
 * over a DrawContext, and continuation or Rx callbacks over presenters. A method called on an
 * instance built for another role fails with ClassCastException.
 */
package app.proxy

import adload.AdLoadListener
import admeta.AdMetadata
import adlog.AdLog
import adunits.LoadedAd
import scar.ads.ScarAdapterFactory
import ui.action.AdError2
import adsource.AdSource
import android.content.ContentResolver
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import androidx.datastore.preferences.protobuf.r0_2
import anim.AnimationEndAction
import anim.AnimationRunner
import apierrors.ApiError
import app.compose.BringIntoViewNode
import bringintoview.BringIntoViewParent
import bringintoview.ParentKeys
import com.bumptech.glide.load.Option
import app.accounts.ui.ChatActionCallback
import app.accounts.ui.ChatMessageMenuListener
import app.ui.adapters.ChatAdapter
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import app.camera.EncoderDrainTask
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PageFbAccount
import com.dalnetix.lily.live.services.PendingRunnable
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.n_2
import com.facebook.appevents.m_2
import com.facebook.GraphResponse
import com.facebook.u_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.base.Preconditions
import com.maticoo.sdk.core.InitCallback
import com.vallania.sdk.flow.model.ComponentError
import components.AdapterComponent
import components.Component
import components.ComponentContainer
import components.ComponentFactory
import components.FetcherFactory
import components.LazyProvider
import components.ProvidedComponent
import components.TimedValue
import controls.AdController
import io.reactivex.rxjava3.disposables.Disposable
import androidx.compose.ui.graphics.drawscope.DrawTransform
import encoder.OutputListener
import app.blur.BlurRegionView
import androidx.emoji2.text.EmojiCompat
import emojistate.EmojiInitCallback
import emojistate.FixedBooleanState
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import app.streaming.DispatchCallback
import fbpages.PageAccountsAction
import fbpages.PageAccountsPresenter
import io.reactivex.rxjava3.internal.functions.Functions
import geometry.OffsetMath
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import geometry.SizeMath
import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.c0_2
import io.bidmachine.iab.vast.activity.f_2
import io.sentry.android.replay.util.j_2
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.currentValueOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.util3.MainThread
import math.MathUtils
import menu.MenuCallback
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import org.zaldetra.sdk.logs.logging.impl.logError
import org.json.JSONObject
import paragraphs.AnimationStartAction
import app.melvibex.MelviBexController
import app.melvibex.PhaseListener
import phaseactions.PhaseAction
import placeholder.PlaceholderTask
import placeholder.PlaceholderView
import bidvasterrors.ErrorCallback
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import ef.BlurRegion
import render.DrawContext
import render.TagLogger
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import io.reactivex.rxjava3.schedulers.Schedulers
import app.stream.OverlayTrack
import taskchain.TaskChainState
import text.LayoutResult
import text.ParagraphEntry
import text.ParagraphSet
import textlayout.LineLayout
import textselection.LineMetrics
import ui.SizePacking
import ui.WindowDelegate
import ads2.VastLog
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ProxyAdapter : OutputListener,
    ComponentFactory,
    FetcherFactory,
    c0_2,
    j_2,
    Observer<Any>,
    MenuCallback,
    LineMetrics,
    PhaseListener,
    AdController,
    Continuation<Any?, Any?>,
    InitCallback,
    Option.CacheKeyUpdater<Any?>,
    AdLoadListener {
    /**
     * Role code fixed at construction. create maps 5 to a ProvidedComponent and any other value to
     * an AdapterComponent.
     */
    @JvmField
    val kind: Int

    /**
     * The one object every method works on. Methods cast it without checking, so its runtime type
     * must match the method being called.
     */
    @JvmField
    var delegate: Any? = null

    /** The indicator's binding (the delegate of the role app.audio.MultiUpdateAnimatorListener kind 4 redraws). */
    val binding: Any?
        get() = delegate

    /** The bring-into-view requester's nodes (the default kind's delegate), which BringIntoViewNode joins and leaves. */
    @Suppress("UNCHECKED_CAST")
    val target: MutableVector<BringIntoViewNode>
        get() = delegate as MutableVector<BringIntoViewNode>

    /**
     * Leaves delegate null, so any method casting it to a non-null type fails until delegate is
     * assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Adds the key bytes and then the Long value as 8 bytes to the digest. It needs the 8-byte
     * ByteBuffer that kind 17 creates, because putLong at position 0 fills it exactly.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        val frame = value as Long
        messageDigest.update(keyBytes)
        val buffer = delegate as ByteBuffer
        // Locking stops two threads from interleaving the rewind and the write. Rewinding to 0 on
        // every call keeps the second putLong from overflowing the 8-byte buffer.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putLong(frame).array())
        }
    }

    /**
     * Rounds the LayoutResult's fractional line bottom with MathUtils.round.
     */
    override fun getLineBottom(line: Int): Int {
        return MathUtils.round((delegate as LayoutResult).getLineBottom(line))
    }

    /**
     * Appends each position to the f_2 delegate's U. A seek check and a hang check run before the
     * append, and the method then reports progress through m.
     */
    fun onPlaybackProgress(duration: Int, position: Int, percent: Float) {
        val activity = delegate as f_2
        // Two entries with the first larger than the last mean playback went backwards, so the
        // older one is dropped; for example, [9000, 3000] becomes [3000].
        if (activity.U.size == 2 && (activity.U.getFirst() as Int) > (activity.U.getLast() as Int)) {
            VastLog.error(activity.b, "Playing progressing error: seek")
            activity.U.removeFirst()
        }
        // At 19 entries the oldest and newest are compared. If playback advanced, the oldest is
        // dropped, so the append brings the size back to 19. Otherwise V is incremented, and once
        // it reaches 3 the hang error goes to o and the method returns without appending.
        if (activity.U.size == 19) {
            val first = activity.U.getFirst() as Int
            val last = activity.U.getLast() as Int
            VastLog.debug(activity.b, "Playing progressing position: last=%d, first=%d)", last, first)
            if (last > first) {
                activity.U.removeFirst()
            } else if (++activity.V >= 3) {
                activity.o(ErrorCallback.create("Playing progressing error: video hang detected"))
                return
            }
        }
        try {
            activity.U.addLast(position)
            // Reports only with a nonzero duration, a positive position and a non-null m. It also
            // reports only when percent beats the highest value kept in W, so equal or lower
            // percents are never resent.
            if (duration != 0 && position > 0 && activity.m != null) {
                VastLog.debug(activity.b, "Playing progressing percent: %s", percent)
                if (activity.W < percent) {
                    activity.W = percent
                    // Converts milliseconds to whole seconds: duration truncates, position rounds
                    // up and is capped at duration. For example, 10500 and 10200 give 10 and
                    // min(10, 11) = 10.
                    val durationSeconds = duration / 1000
                    val positionSeconds = Math.min(durationSeconds, Math.ceil((position / 1000.0f).toDouble()).toInt())
                    activity.m!!.i(percent, positionSeconds, durationSeconds)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun create(container: ComponentContainer): Component {
        return when (kind) {
            5 -> ProvidedComponent(delegate as LazyProvider, 1)
            else -> AdapterComponent(this)
        }
    }

    /**
     * Logs the controller as loaded, attaches it to the PlaceholderView delegate in both argument
     * slots, and sets onEvent to a PhaseAction. It then posts a PlaceholderTask to the main
     * thread.
     */
    override fun onRemoved(melviBexController: MelviBexController) {
        val placeholder = delegate as PlaceholderView
        val logger: TagLogger = placeholder.logger
        AdLog.log(logger, false, "onMelviBexLoaded (%s)", melviBexController)
        melviBexController.attach(placeholder, placeholder)
        melviBexController.onEvent = PhaseAction(placeholder, 20)
        AdLog.log(logger, false, "notifyPlaceholderLoaded")
        MainThread.post(PlaceholderTask(placeholder, 0))
    }

    /**
     * Keeps no Disposable, so this observer cannot cancel its own subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Forwards the open to the window callback when there is one, and returns true even when the
     * callback is null.
     */
    override fun onMenuOpen(menu: MenuBuilder): Boolean {
        val callback = (delegate as WindowDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Gives every OverlayTrack consumer its own read-only view of the encoded buffer. Each view
     * has its own position and cannot write, so one consumer's reads do not move another's.
     * Consumers of other types are skipped.
     */
    override fun onOutputBuffer(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        val builder = StringBuilder("on data encoded == ")
        val recorder = (delegate as EncoderDrainTask).source
        r0_2.x(builder, "BitmapEncoded", recorder.consumers.size)
        // Replaces the codec's timestamp with the recorder's stored one before forwarding, so
        // consumers see the recorder's time.
        info.presentationTimeUs = recorder.bufferInfo.presentationTimeUs
        var i = 0
        while (i < recorder.consumers.size) {
            val readOnlyBuffer = buffer.asReadOnlyBuffer()
            val consumer = recorder.consumers[i]
            if (consumer is OverlayTrack) {
                consumer.onVideoFrameSend(readOnlyBuffer, info)
            }
            i++
        }
    }

    override fun createFetcher(uri: Uri): e_2 {
        return n_2(1, uri, delegate as ContentResolver)
    }

    override fun j(): Int? {
        return null
    }

    /**
     * Sends a failed API request to the AdRequest delegate; q is the matching success path.
     */
    override fun k(error: ApiError) {
        (delegate as AdRequest).processApiRequestFail(error)
    }

    /**
     * Handles ban and delete for a chat message. Other items return false so the menu keeps
     * looking for a handler. Ban and delete return true, even when delete does nothing because the
     * listener or message id is null.
     */
    override fun onMenuItemClicked(item: MenuItem): Boolean {
        val menuListener = delegate as ChatMessageMenuListener
        val args: ChatAdapter = menuListener.chatAdapter
        val message: LiveChatModel = menuListener.message
        val itemId = item.itemId
        if (itemId != R.id.ban_user) {
            if (itemId != R.id.delete_message) {
                return false
            }
            if ((args.listener as ChatActionCallback?) != null && message.messageId != null) {
                (args.listener as ChatActionCallback).onDeleteMessage(message.messageId)
            }
            return true
        }
        // banOnServer chooses between the server-side ban, which also passes the message's server,
        // and a plain ban by user id and name.
        if (args.banOnServer as Boolean) {
            (args.listener as ChatActionCallback).onBanUserOnServer(message.userId, message.userName, message.server)
            return true
        }
        (args.listener as ChatActionCallback).onBanUser(message.userId, message.userName)
        return true
    }

    suspend fun bringIntoView() {
        val nodes = delegate as MutableVector<*>
        // Size is read once, so nodes added while the loop runs are not visited; an empty vector
        // returns at once.
        val size = nodes.size
        if (size <= 0) {
            return
        }
        val rect: Rect? = null
        var index = 0
        do {
            val node = nodes[index] as BringIntoViewNode
            // Uses the parent provided through ParentKeys.parent at this node, or the node's
            // defaultParent when none is provided.
            val parent = node.currentValueOf(ParentKeys.parent) as BringIntoViewParent? ?: node.defaultParent
            var coordinates: LayoutCoordinates? = node.coordinates
            // A node with missing or detached coordinates gets no request.
            if (coordinates == null || !coordinates.isAttached) {
                coordinates = null
            }
            if (coordinates != null) {
                parent.bringChildIntoView(coordinates) { rect }
            }
        } while (++index < size)
    }

    /**
     * When the paragraphs are wider than the upper 32 bits of the packed size, every line's left
     * is 0. Otherwise it takes the paragraph at the index m_2.d0 gives for the line and returns
     * that line's left, adding lastLineLeftExtra on the paragraph's last line.
     */
    override fun getLeftOffset(line: Int): Float {
        val result = delegate as LayoutResult
        if (result.paragraphs.width > (result.size shr 32).toInt()) {
            return 0.0f
        }
        val paragraphs: ParagraphSet = result.paragraphs
        paragraphs.checkLineIndex(line)
        val infos = paragraphs.paragraphInfos
        val info = infos[m_2.d0(line, infos)] as ParagraphEntry
        val paragraph: AnimationStartAction = info.paragraph
        val localLine = line - info.startLineIndex
        val lineLayout = paragraph.textLayout as LineLayout
        return lineLayout.layout.getLineLeft(localLine) +
            (if (localLine == lineLayout.lineCount - 1) lineLayout.lastLineLeftExtra else 0.0f)
    }

    /**
     * Returns the line's top in whole-layout coordinates by adding the paragraph's top to its
     * local line top, for example 4.4 + 30 = 34.4 before rounding.
     */
    override fun getCursorOffset(line: Int): Int {
        val paragraphs = (delegate as LayoutResult).paragraphs
        paragraphs.checkLineIndex(line)
        val infos = paragraphs.paragraphInfos
        val info = infos[m_2.d0(line, infos)] as ParagraphEntry
        val paragraph: AnimationStartAction = info.paragraph
        val localLine = line - info.startLineIndex
        return MathUtils.round((paragraph.textLayout as LineLayout).getLineTop(localLine) + info.top)
    }

    /**
     * Puts the loaded ad into the ConcurrentHashMap cast from the cache's b, keyed by placement
     * id. A later load for the same placement replaces the entry.
     */
    override fun onAdLoaded() {
        val pending = delegate as PendingRunnable
        ((pending.adCache as ScarAdapterFactory).b as ConcurrentHashMap<Any?, Any?>).put(
            (pending.loadKey as AdMetadata).placementId,
            pending.loadedAd as LoadedAd
        )
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (delegate as WindowDelegate).closeMenu(menu)
    }

    /**
     * Runs u_2(7)'s callable on the io scheduler and delivers its result on the main thread to a
     * DispatchCallback around PageAccountsAction kind 2. Errors go to Functions.ERROR_CONSUMER,
     * which reports them through RxJavaPlugins.
     */
    override fun onComplete() {
        val presenter = delegate as PageAccountsPresenter
        val callable = u_2(7)
        val observable: Observable<Any> = Observable.fromCallable(callable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val action = PageAccountsAction(presenter, 2)
        observable.subscribe(DispatchCallback(action, 0)::accept, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
    }

    /**
     * Logs the init failure and resumes the continuation delegate with it, so the suspended caller
     * throws. A continuation may be resumed only once, so this and onSuccess must not both run.
     */
    override fun onError(error: ComponentError) {
        val exception: Throwable = Exception("Vallania init failed: " + org.zaldetra.vallania.ext.a.a(error))
        val message = exception.message
        logError("VallaniaAdapter", message ?: "", exception)
        (delegate as kotlin.coroutines.Continuation<Unit>).resumeWith(Result.failure(exception))
    }

    /**
     * Builds a PageFbAccount marked as the user's own from the response's id and name. It makes
     * that account the presenter's current one and appends it unless the list already holds the
     * same id. getString throws JSONException when a key is missing; with no JSON object, both
     * fields are null.
     */
    override fun onNext(value: Any) {
        val graphResponse = value as GraphResponse
        val account = PageFbAccount()
        val idObject: JSONObject? = graphResponse.jsonObject
        account.setId(if (idObject != null) idObject.getString("id") else null)
        val nameObject: JSONObject? = graphResponse.jsonObject
        account.setName(if (nameObject != null) nameObject.getString("name") else null)
        account.setMe(true)
        val presenter = delegate as PageAccountsPresenter
        presenter.currentAccount = account
        val accounts = presenter.accounts as ArrayList<PageFbAccount>?
        if (accounts == null || !accounts.isEmpty()) {
            for (existing in accounts!!) {
                // In Kotlin, == calls equals, so two null ids also count as a match.
                if (account.id == existing.id) {
                    return
                }
            }
        }
        accounts!!.add(account)
    }

    override fun onSuccess() {
        (delegate as kotlin.coroutines.Continuation<Unit>).resumeWith(Result.success(Unit))
    }

    /**
     * Returns a fixed true state when EmojiCompat has already loaded. Otherwise it returns a false
     * mutable state that is handed, with this adapter, to a registered EmojiInitCallback.
     * EmojiCompat.get throws IllegalStateException if EmojiCompat was never initialised.
     */
    fun emojiLoadState(): State<Boolean> {
        val loader = EmojiCompat.get()
        if (loader.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return FixedBooleanState(true)
        }
        val state = mutableStateOf(false)
        loader.registerInitCallback(EmojiInitCallback(state, this))
        return state
    }

    override fun q(response: AdResponse) {
        (delegate as AdRequest).processApiRequestSuccess(response)
    }

    /**
     * Logs the failure through the placeholder's logger and releases the controller; unlike
     * onRemoved, it never attaches the controller to the placeholder.
     */
    override fun onStateChanged(melviBexController: MelviBexController, error: AdError2) {
        AdLog.log((delegate as PlaceholderView).logger, true, "onMelviBexFailToLoad (%s) - %s", melviBexController, error)
        melviBexController.release()
    }

    /**
     * Insets the drawing area by shrinking the size by left+right and top+bottom, then moving the
     * origin by left and top. For example, 100×80 with insets 10, 5, 20, 15 becomes 70×60 drawn
     * from (10, 5).
     */
    fun prepareAd(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = delegate as DrawContext
        val transform: DrawTransform = drawContext.transform()
        val size = SizePacking.pack(
            SizeMath.width(drawContext.size()) - (right + left),
            SizeMath.height(drawContext.size()) - (bottom + top)
        )
        // The negated >= tests also reject NaN, since every comparison with NaN is false. Insets
        // larger than the area throw before setSize, leaving the size unchanged.
        if (!(SizeMath.width(size) >= 0.0f) || !(SizeMath.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawContext.setSize(size)
        transform.translate(left, top)
    }

    /**
     * Marks the action ended. With nothing pending it finishes the runner, and checkNotNull throws
     * NullPointerException if there is no runner; otherwise it moves on to the next pending step.
     */
    fun finishPending() {
        val action = delegate as AnimationEndAction
        action.ended = true
        if (action.pending.isEmpty()) {
            (Preconditions.checkNotNull(action.runner) as AnimationRunner).finish()
            return
        }
        action.next()
    }

    /**
     * A failed task passes through unchanged unless proceedOnFailure is set. In every other case
     * pendingValue is copied into holder before the same task is returned.
     */
    override fun then(task: Task<Any?>): Any? {
        val chain = delegate as TaskChainState
        if (!task.isSuccessful && !chain.proceedOnFailure) {
            return task
        }
        chain.holder.value = chain.pendingValue
        return task
    }

    /**
     * Sets regionsCaptured, then fills savedRegions with the overlay's current regions. With no
     * overlay, the saved list ends up empty.
     */
    fun snapshotRegions() {
        val activity = delegate as VideoEditSimpleActivity
        activity.regionsCaptured = true
        val list = activity.savedRegions
        list.clear()
        val overlay: BlurRegionView? = activity.blurOverlayView
        val regions: List<BlurRegion> = overlay?.regions ?: emptyList()
        list.addAll(regions)
    }

    /**
     * Scales about the pivot by moving it to the origin, scaling there and moving it back. With
     * pivot (50, 50) and scale 2, (50, 50) stays put and (60, 50) maps to (70, 50).
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (delegate as DrawContext).transform()
        transform.translate(OffsetMath.x(pivot), OffsetMath.y(pivot))
        transform.scale(scaleX, scaleY, Offset.Zero)
        transform.translate(-OffsetMath.x(pivot), -OffsetMath.y(pivot))
    }

    fun translate(left: Float, top: Float) {
        (delegate as DrawContext).transform().translate(left, top)
    }

    override fun getLineCount(): Int {
        return (delegate as LayoutResult).paragraphs.lineCount
    }

    /**
     * In the wide case it returns the line's width, with no last-line extra. Paired with
     * getLeftOffset's 0, the span is then [0, width]. Otherwise it returns the right edge plus
     * lastLineRightExtra on the paragraph's last line.
     */
    override fun getRightOffset(line: Int): Float {
        val result = delegate as LayoutResult
        val paragraphs = result.paragraphs
        if (paragraphs.width > (result.size shr 32).toInt()) {
            paragraphs.checkLineIndex(line)
            val infos = paragraphs.paragraphInfos
            val info = infos[m_2.d0(line, infos)] as ParagraphEntry
            val paragraph: AnimationStartAction = info.paragraph
            val localLine = line - info.startLineIndex
            return (paragraph.textLayout as LineLayout).layout.getLineWidth(localLine)
        }
        val currentParagraphs = result.paragraphs
        currentParagraphs.checkLineIndex(line)
        val infos = currentParagraphs.paragraphInfos
        val info = infos[m_2.d0(line, infos)] as ParagraphEntry
        val paragraph: AnimationStartAction = info.paragraph
        val localLine = line - info.startLineIndex
        val lineLayout = paragraph.textLayout as LineLayout
        return lineLayout.layout.getLineRight(localLine) +
            (if (localLine == lineLayout.lineCount - 1) lineLayout.lastLineRightExtra else 0.0f)
    }

    /**
     * The caller must pair kind with a delegate of the type that the intended methods cast to.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(source: AdSource) {
        kind = 22
        delegate = source
    }

    /**
     * Rejects a null CookieManager at construction, so the error appears here rather than at first
     * use.
     */
    constructor(cookieManager: CookieManager?) {
        kind = 0
        if (cookieManager == null) {
            throw NullPointerException("CookieManager can not be null")
        }
        delegate = cookieManager
    }

    /**
     * Hands stream errors to RxJavaPlugins. Without an installed handler, it passes them to the
     * thread's uncaught-exception handler.
     */
    override fun onError(error: Throwable) {
        RxJavaPlugins.onError(error)
    }

    /**
     * Wraps the flag in an AtomicBoolean so it can be read and changed atomically across threads.
     */
    constructor(flag: Boolean) {
        kind = 19
        delegate = AtomicBoolean(flag)
    }

    /**
     * Kind 10 carries the LayoutResult that getLineCount, getLineBottom and the offset methods
     * read.
     */
    constructor(layout: LayoutResult) {
        kind = 10
        delegate = layout
    }

    /**
     * Builds the default delegate for the kind: 5 gets the LazyProvider that create wraps, 6 gets
     * a TimedValue, 9 gets a main-looper Handler, and 17 gets the 8-byte buffer update needs. Any
     * other kind gets the empty MutableVector that target exposes and bringIntoView walks.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            5 -> LazyProvider(7)
            6 -> TimedValue(500L)
            9 -> Handler(Looper.getMainLooper())
            17 -> ByteBuffer.allocate(8)
            else -> mutableVectorOf<BringIntoViewNode>()
        }
    }

    constructor(uuid: UUID, version: Int, data: ByteArray, keyIds: Array<UUID>) {
        kind = 28
        delegate = uuid
    }

    /**
     * Kind 26 holds the EncoderDrainTask whose source onOutputBuffer reads.
     */
    constructor(encoder: EncoderDrainTask, timestamp: Long) {
        kind = 26
        delegate = encoder
    }
}

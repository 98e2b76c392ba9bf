/*
 * Adapts one untyped delegate to many unrelated interfaces: each method casts the delegate to the
 * type it needs, such as an output writer, a parameter provider, a main-thread Handler, a menu
 * host, a direction algorithm or an animation config. So the constructor chosen decides which
 * methods work, and calling any other casting method throws ClassCastException. The shared active
 * flag means something different per use: a reentrancy guard in dispatchGuarded and onCloseMenu,
 * the fallback answer in isLeftToRight, and a force-to-zero-alpha switch in captureViewState. For
 * animations, resolveState and computeStateForEvent read the AnimationConfig delegate and pick a
 * transition type and direction. They then hand these to computeTargetState, which falls back to
 * captureViewState when there is no slide direction or no known transition.
 */
package ads.animation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.ads3.AccountDialogClickListener
import app.ads3.ActivityCallback
import app.streaming.StatusListener
import bidi.DirectionAlgorithm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import currentUrl.FlowCollectorWrapper
import currentUrl.MenuModel
import disposables.StreamHandle
import helpers.ToastUtils
import parameters.AdvertisingIdProviderPrimary
import parameters.decodedAdvertisingId
import parameters.parameterAdvertisingId
import savedstate.SpanLimit
import streams.StreamObserver
import ui.action.ActionPayload
import ui.action.ActionSource
import ui.action.Anchor
import ui.action.AnimationConfig
import ui.action.AnimationType
import ui.action.SlideDirection
import ui.action.TransitionType
import units.toPixelSize
import units.toPixels
import values.ParameterValues
import writer.OutputWriter
import java.util.ArrayList

open class EventAdapter : ChatMessage, com.moloco.sdk.internal.c_2, StreamObserver, FlowCollectorWrapper,
    AdvertisingIdProviderPrimary {
    /**
     * Holds whatever the constructor received; it is never type-checked until a method casts it.
     */
    @JvmField
    var delegate: Any? = null
    /**
     * Defaults to false, except in the constructors that set it explicitly.
     */
    @JvmField
    var active = false

    constructor(c: com.appodeal.ads.segments.e_2) {
        delegate = c
        active = false
    }

    constructor(c: com.appodeal.ads.segments.e_2, b : Boolean) {
        this.delegate = c
        active = b
    }


    /**
     * Here active becomes the answer isLeftToRight gives when no strong character settles the
     * direction.
     */
    constructor(g: DirectionAlgorithm, b : Boolean) : this(g) {
        active = b
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Leaves delegate null, so only methods that tolerate null, such as isLeftToRight and
     * captureViewState, are usable.
     */
    constructor()

    /**
     * Copies isSet() once at construction, so later changes in the provider are not reflected by
     * this object's isSet().
     */
    constructor(provider: AdvertisingIdProviderPrimary) {
        delegate = provider
        active = provider.isSet()
    }

    constructor(source: ActionSource, b: Boolean) {
        delegate = source
        active = b
    }

    /**
     * Every write method needs this constructor.
     */
    constructor(writer: OutputWriter) {
        delegate = writer
        active = true
    }

    fun writeLong2(v: Long) {
        (delegate as OutputWriter).writeLong(v)
    }

    /**
     * Int, Byte and Short are widened and routed through writeLong, so the writer sees them all as
     * Long values.
     */
    fun writeInt(v: Int) {
        (delegate as OutputWriter).writeLong(v.toLong())
    }

    fun isActive(): Boolean {
        return active
    }

    fun reset() {
        active = false
    }



    fun writeChar(v: Char) {
        (delegate as OutputWriter).writeChar(v)
    }

    /**
     * A value of 16 gives an empty list and active false. Any other value gives a main-looper
     * Handler with an ActivityCallback, which is the delegate dispatchGuarded posts to.
     */
    constructor(i: Int) {

        when (i) {
            16 -> {
                active = false
                delegate = ArrayList<Any?>()
            }

            else -> {
                delegate = Handler(Looper.getMainLooper(), ActivityCallback())
            }
        }
    }

    /**
     * The delegate must be an Activity that also implements StatusListener; the message passed on
     * may be null.
     */
    override fun onError(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.d("Test", "access token: $e")
        (delegate as Activity as StatusListener).onMessage(e.message)
    }

    override fun isSet(): Boolean {
        return active

    }

    /**
     * A non-String item throws ClassCastException; the current active flag is forwarded alongside
     * the token.
     */
    override fun onNext(o: Any) {
        val token = o as String
        Log.d("Test", "access token received")
        (delegate as Activity as StatusListener).onStatusChanged(token, active)

    }

    /**
     * Each name is decoded through decodedAdvertisingId, and collecting into a set merges names
     * that decode to the same string.
     */
    override fun names(): Set<String> {
        return (delegate as AdvertisingIdProviderPrimary).names()
            .map { it.decodedAdvertisingId(0, 0, 15) }.toSet()
    }

    fun onStart() {
    }

    /**
     * The name is encoded the same way appendValues stores it, so lookups match stored keys; a
     * null result from the delegate passes through as null.
     */
    override fun getValues(name: String): List<String>? {
        return (delegate as AdvertisingIdProviderPrimary).getValues(name.parameterAdvertisingId(false))
            ?.map { it.decodedAdvertisingId(0, 0, 11) }
    }

    fun writeString(v: String) {
        (delegate as OutputWriter).writeString(v)
    }

    fun writeRawString(value: String) {
        (delegate as OutputWriter).writeRawString(value)
    }

    override fun clear() {
        (delegate as AdvertisingIdProviderPrimary).clear()
    }

    override val isEmpty: Boolean
        get() = (delegate as AdvertisingIdProviderPrimary).isEmpty

    /**
     * Uses the same encoding with false as appendValues and getValues, so a name appended here is
     * found here.
     */
    override operator fun contains(name: String): Boolean {
        return (delegate as AdvertisingIdProviderPrimary).contains(name.parameterAdvertisingId(false))
    }

    fun writeByte(v: Byte) {
        (delegate as OutputWriter).writeLong(v.toLong())
    }

    fun writeShort(v: Short) {
        (delegate as OutputWriter).writeLong(v.toLong())
    }

    /**
     * Names are encoded with false and values with true before reaching the delegate.
     */
    override fun appendValues(
        name: String,
        values: Iterable<String>,
    ) {
        (delegate as AdvertisingIdProviderPrimary).appendValues(
            name.parameterAdvertisingId(false),
            values.map { it.parameterAdvertisingId(true) })
    }

    /**
     * Entries come from a parameter view built by ToastUtils.buildParameters over the delegate,
     * not from the delegate directly.
     */
    override fun entries(): Set<Map.Entry<String, List<String?>>> {
        return (ToastUtils.buildParameters(delegate as AdvertisingIdProviderPrimary) as ParameterValues).entries()

    }

    /**
     * Synchronized on this instance. When idle and not guarded, recycle runs inline with active
     * set to true, so a nested call made during recycle is posted instead of recursing. In every
     * other case, a message with what 1 and the listener as obj goes to the Handler delegate.
     */
    @Synchronized
    fun dispatchGuarded(listenerParam: AccountDialogClickListener, guard: Boolean) {

        if (!active && !guard) {

            active = true
            listenerParam.recycle()
            active = false
        } else {
            (delegate as Handler).obtainMessage(1, listenerParam).sendToTarget()
        }


    }

    fun onStop() {
    }

    fun deactivate() {

        active = false
    }

    fun activate() {

        active = true
    }

    override fun onSubscribe(s: StreamHandle) {
    }


    /**
     * Always reports the event as handled.
     */
    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        (delegate as SpanLimit).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * Reentrancy guard: dismissPopupMenus can trigger another close callback, and while active is
     * true that nested call returns at once, so onPanelClosed fires only once.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val wrapped = delegate as SpanLimit
        if (active) {
            return
        }
        active = true
        wrapped.toolbarWrapper.toolbar.dismissPopupMenus()
        wrapped.windowCallback.onPanelClosed(108, menu)
        active = false
    }

    override fun onComplete() {
    }

    /**
     * Arguments are checked before anything else, so bad input throws even when the delegate is
     * null. A length smaller than paragraphInsets counts as bad input.
     */
    fun isLeftToRight(paragraphInsets: Int, paragraphText: CharSequence?): Boolean {
        if (paragraphText == null || paragraphInsets < 0 || paragraphText.length - paragraphInsets < 0) {
            throw IllegalArgumentException()
        }
        // With no algorithm delegate the text is not scanned at all.
        val algorithm = delegate as DirectionAlgorithm?
        if (algorithm == null) {
            return isActive()
        }
        // 0: first strong character is right-to-left, 1: left-to-right, 2: none found yet
        var state = 2
        var index = 0
        // Stops at the first strong character within the first paragraphInsets characters. For
        // example, "12a" stays in state 2 through both digits and ends in state 1 at 'a'.
        while (index < paragraphInsets && state == 2) {
            state = when (Character.getDirectionality(paragraphText[index])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1

                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0

                else -> 2
            }
            index++
        }
        // A right-to-left first strong character yields true and a left-to-right one yields false.
        // Text with no strong character, such as digits only, or paragraphInsets 0, falls back to
        // active.
        val textDir = when (state) {
            0 -> {
                true
            }

            1 -> {
                false
            }

            else -> {
                isActive()
            }
        }
        return textDir
    }


    // Target alpha and translation for a fade or for a slide in the given direction
    fun computeTargetState(
        view: View,
        payload: ActionPayload,
        animationType: TransitionType?,
        direction: SlideDirection?
    ): Coordinate {
        // FadeIn keeps the current translation and targets alpha 0. A Slide without a direction,
        // and any other or null type, use captureViewState.
        return when (animationType) {
            TransitionType.FadeIn -> Coordinate(0f, view.translationX, view.translationY)
            TransitionType.Slide -> {
                if(direction != null) {
                    val context = view.context
                    val parentView = view.parent as? View
                    val centerVertical = payload.centerVerticalConstraint
                    val bottom = payload.bottomConstraint
                    val top = payload.topConstraint
                    val centerHorizontal = payload.centerHorizontalConstraint
                    val right = payload.rightConstraint
                    val left = payload.leftConstraint
                    // Margins and offsets go through toPixels and sizes through toPixelSize; a
                    // non-positive width or height is treated as having no fixed size.
                    val marginLeft = toPixels(payload.marginLeft, context)
                    val marginRight = toPixels(payload.marginRight, context)
                    val marginTop = toPixels(payload.marginTop, context)
                    val marginBottom = toPixels(payload.marginBottom, context)
                    val width = toPixelSize(payload.width, context)
                    val height = toPixelSize(payload.height, context)

                    // Without a fixed size and before layout, measure the parent
                    // so the view gets measured dimensions.
                    if ((width <= 0 || height <= 0) && (view.measuredWidth == 0 || view.measuredHeight == 0)) {
                        // store original visibility
                        val origVisibility = view.visibility
                        // temporarily make visible so measure works
                        view.visibility = View.VISIBLE
                        parentView?.measure(
                            View.MeasureSpec.makeMeasureSpec(parentView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(parentView.measuredHeight, View.MeasureSpec.EXACTLY)
                        )
                        // restore visibility
                        view.visibility = origVisibility
                    }

                    // A fixed size wins; otherwise the measured size is used, e.g. width 0 with
                    // measuredWidth 300 gives 300.
                    val measuredWidth = width.toFloat().takeIf { it > 0f } ?: view.measuredWidth.toFloat()
                    val measuredHeight = height.toFloat().takeIf { it > 0f } ?: view.measuredHeight.toFloat()

                    // These offsets stay as the result on any axis that the direction or anchor
                    // cases below do not overwrite.
                    var slideXVal = toPixels(payload.offsetX, context)
                    var slideYVal = toPixels(payload.offsetY, context)

                    // Without a parent View, the view's own size stands in for the space it slides
                    // across.
                    val offW = parentView?.measuredWidth?.toFloat() ?: measuredWidth
                    val offH = parentView?.measuredHeight?.toFloat() ?: measuredHeight

                    // The first present constraint on each axis decides the anchor
                    val horizontalAnchor = when {
                        left != null -> left.anchor
                        right != null -> right.anchor
                        centerHorizontal != null -> centerHorizontal.anchor
                        else -> null
                    } as Anchor?
                    val verticalAnchor = when {
                        top != null -> top.anchor
                        bottom != null -> bottom.anchor
                        centerVertical != null -> centerVertical.anchor
                        else -> null
                    } as Anchor?

                    when (direction) {
                        // Sliding left gives positive x values. For example, with a parent 1080
                        // wide, marginLeft 16 and a Left anchor, this is 1080 - 16 = 1064; centred
                        // with a width of 200, it is (1080 + 200) / 2 = 640.
                        SlideDirection.Left -> {
                            when (horizontalAnchor) {
                                Anchor.Left -> slideXVal = offW - marginLeft
                                Anchor.Right -> slideXVal = measuredWidth - marginRight
                                Anchor.CenterHorizontally -> slideXVal = (offW + measuredWidth) / 2
                                else -> Unit
                            }
                        }
                        // Mirrors the left case with negative values. For example, a Left anchor
                        // with width 200 and marginLeft 16 gives -216.
                        SlideDirection.Right -> {
                            when (horizontalAnchor) {
                                Anchor.Left -> slideXVal = -measuredWidth - marginLeft
                                Anchor.Right -> slideXVal = -offW - marginRight
                                Anchor.CenterHorizontally -> slideXVal = -(offW + measuredWidth) / 2
                                else -> Unit
                            }
                        }
                        else -> Unit
                    }

                    // A separate check, so a Left or Right slide leaves y at offsetY, and a Top or
                    // Bottom slide leaves x at offsetX.
                    when (direction) {
                        // For example, with a parent 1920 high, marginTop 24 and a Top anchor,
                        // this gives 1920 - 24 = 1896.
                        SlideDirection.Top -> {
                            when (verticalAnchor) {
                                Anchor.Top -> slideYVal = offH - marginTop
                                Anchor.Bottom -> slideYVal = measuredHeight - marginBottom
                                Anchor.CenterVertically -> slideYVal = (offH + measuredHeight) / 2f
                                else -> Unit
                            }
                        }
                        SlideDirection.Bottom -> {
                            when (verticalAnchor) {
                                Anchor.Top -> slideYVal = -measuredHeight - marginTop
                                // With a parent 1920 high and marginBottom 24,
                                // this gives -1920 - 24 = -1944.
                                Anchor.Bottom -> slideYVal = -offH - marginBottom
                                Anchor.CenterVertically -> slideYVal = -(offH + measuredHeight) / 2f
                                else -> Unit
                            }
                        }
                        else -> Unit
                    }

                    // The slide keeps the view's current alpha; only the translation changes.
                    Coordinate(view.alpha, slideXVal, slideYVal)
                } else {
                    captureViewState(view)
                }

            }

            else -> captureViewState(view)
        }
    }

    /**
     * While active is true the captured alpha is forced to 0; the translation is always the view's
     * current one.
     */
    fun captureViewState(target: View): Coordinate {
        val opacity = if (active) 0.0f else target.alpha
        return Coordinate(opacity, target.translationX, target.translationY)
    }

    /**
     * Requires an AnimationConfig delegate. With no OnView animation, the type is null and the
     * result is the captured view state; a missing direction defaults to Left.
     */
    override fun resolveState(target: View, eventType: AnimationType): Coordinate {
        val ctx = delegate as AnimationConfig
        return when (eventType) {
            AnimationType.OnView -> {
                val seq = ctx.animations[eventType]
                val payload = ctx.payload
                var direction: SlideDirection? = null
                val actionType = seq?.type
                if (seq != null) {
                    direction = seq.direction ?: SlideDirection.Left
                }
                computeTargetState(target, payload, actionType, direction)
            }

            AnimationType.OffView -> captureViewState(target)
        }
    }

    /**
     * OnView gives the resting state: the configured alpha, or 1 when unset, plus the payload
     * offsets in pixels. OffView defaults the direction to Left, then passes it through
     * advertisingIdPrimaryBoolean before computing the target.
     */
    override fun computeStateForEvent(target: View, eventType: AnimationType): Coordinate {
        val ctx = delegate as AnimationConfig
        val payload = ctx.payload
        return when (eventType) {
            AnimationType.OnView -> {
                val alpha = ctx.appearance.alpha?.toFloat() ?: 1f
                val context = target.context
                val tx = toPixels(payload.offsetX, context)
                val ty = toPixels(payload.offsetY, context)
                Coordinate(alpha, tx, ty)
            }

            AnimationType.OffView -> {
                val seq = ctx.animations[eventType]
                var direction: SlideDirection? = null
                val actionType = seq?.type
                if (seq != null) {
                    direction = (seq.direction ?: SlideDirection.Left).advertisingIdPrimaryBoolean()
                }
                computeTargetState(target, payload, actionType, direction)
            }
        }
    }

    /**
     * Starts as null and nothing in this class assigns it, so readers must handle null.
     */
    companion object {
        @JvmField
        var sharedInstance : EventAdapter? = null
    }
}

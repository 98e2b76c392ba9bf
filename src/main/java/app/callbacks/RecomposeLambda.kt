/*
 * Replays a composable call from the arguments captured in its fields; the kind picks a
 * content-switcher render, an image or screen content. The composer arrives as the first invoke
 * argument, and the changed flags are updated with the lowest bit forced on before being passed
 * along with the defaults mask. The image constructor sets kind 1 and stores its arguments in the
 * slots that branch reads.
 */
package app.callbacks

import com.appodeal.ads.adapters.admobmediation.customevent.ContentSwitcher
import imaging.ImageComposables
import kotlin.jvm.internal.Lambda
import layout.ScaleMode
import misc.Toolkit
import modifier.ModifierChain
import motion.TransitionSpec
import painting.ImagePainter
import runtime.ComposeFlags
import runtime.ComposerHandle
import scaffold.ScreenConfig
import scaffold.ScreenParams
import scaffold.ScreenState
import support.FunctionType

/** Re-runs a composable call with the captured arguments; [kind] selects the call. */
class RecomposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * The kind is 0 for the switcher render and 1 for the image, and any other value gives screen
     * content.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val changed: Int
    /**
     * The defaults mask is passed through unchanged on every replay.
     */
    @JvmField val defaults: Int

    constructor(first: Any?, second: Any?, third: Any?, fourth: FunctionType, changed: Int, defaults: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * The description is stored in third and the modifier in second, matching the slots the kind 1
     * branch reads.
     */
    constructor(painter: ImagePainter, description: String, modifier: ModifierChain, scale: ScaleMode, changed: Int, defaults: Int) : super(2) {
        this.kind = 1
        this.first = painter
        this.third = description
        this.second = modifier
        this.fourth = scale
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as ComposerHandle
                val modifier = second as ModifierChain
                val spec = third as TransitionSpec
                // The fourth slot is typed as a function but cast here to a three-argument content
                // block; the screen branch casts it to two arguments instead.
                val content = fourth as Function3<Any?, Any?, Any?, Unit>
                val flags = ComposeFlags.updateChangedFlags(changed or 1)
                ContentSwitcher.render(first, modifier, spec, content, composer, flags, defaults)
                return Unit
            }
            1 -> {
                val composer = p1 as ComposerHandle
                ImageComposables.image(first as ImagePainter, third as String, second as ModifierChain, fourth as ScaleMode, composer, ComposeFlags.updateChangedFlags(changed or 1), defaults)
                return Unit
            }
            else -> {
                val composer = p1 as ComposerHandle
                Toolkit.screenContent(first as ScreenState, second as ScreenParams, third as ScreenConfig, fourth as Function2<Any?, Any?, Unit>, composer, ComposeFlags.updateChangedFlags(changed or 1), defaults)
                return Unit
            }
        }
    }
}

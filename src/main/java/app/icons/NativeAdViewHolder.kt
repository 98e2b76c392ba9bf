/*
 * Lays out native ad elements inside elementsContainer and, once none of them is tracked as shown,
 * shows the launcher built from the message's launcherParams in its own container. showAdElement
 * turns each element's layout config into FocusListener params, with pixel sizes, weights, margins
 * and RelativeLayout rules that anchor the element to the parent or to sibling elements. It then
 * adds the view, attaches the element, and records it in shownForms when the container id matches.
 * hideAdElement removes elements from that set, and release tears everything down.
 */
package app.icons

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.live.dialog.Analytics
import app.util3.ViewRestorer
import app.util3.toPx
import com.moloco.sdk.internal.publisher.nativead.ui.e_2
import element.AdElement
import factory.createComposeLauncher
import java.util.concurrent.CopyOnWriteArrayList
import launcher.ComposeLauncher
import layout.FocusListener
import repository.ChoiceClickListener
import ui.action.AdObjectInterface
import ui.action.ChatMessage

internal class NativeAdViewHolder(
    private val assetsHolder: Any,
    context: Context,
    repository: ChoiceClickListener,
    private val melviBexParams: ChatMessage,
) {

    private val shownForms = HashSet<AdElement>()

    /**
     * This is null when the message has no launcherParams, and then hideAdElement has nothing to
     * show. It is created with the application context, not the context that was passed in.
     */
    private val adHandle: ComposeLauncher? =
        melviBexParams.launcherParams?.let {
            context.applicationContext.createComposeLauncher(repository, it)
        }

    /**
     * A value of -1 together with a null container means no container is set; release restores
     * both.
     */
    private var containerId: Int = -1
    private var container: FrameLayout? = null

    fun release() {
        adHandle?.destroy()
        shownForms.clear()
        containerId = -1
        container?.run {
            removeAllViews()
            ViewRestorer.detach(this)
        }
        container = null
    }

    fun showAdElement(
        context: Context,
        rootContainer: ViewGroup,
        elementsContainer: e_2,
        adElements: CopyOnWriteArrayList<AdElement>,
        adElement: AdElement,
    ) {
        val view = adElement.getView() ?: return

        val adFormParams = adElement.config.layout
        val width = adFormParams.width
        val height = adFormParams.height

        // Sizes of 0 or less in pixels fall back to MATCH_PARENT, so a width of 0 fills the
        // parent. Height is passed first, then width.
        val nativeFormLayoutParams = FocusListener(
            height.toPx(context).takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
            width.toPx(context).takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply {
            vWeight = adFormParams.vWeight
            hWeight = adFormParams.hWeight
            setMargins(
                adFormParams.marginLeft.toPx(context),
                adFormParams.marginTop.toPx(context),
                -adFormParams.marginRight.toPx(context),
                -adFormParams.marginBottom.toPx(context)
            )

            val startEdge = adFormParams.startEdge
            val endEdge = adFormParams.endEdge
            val centerHorizontalEdge = adFormParams.centerHorizontalEdge
            val heightPx = adFormParams.height.toPx(context)

            // With a non-negative height and centerHorizontalEdge set, the element is centered
            // vertically and its start and end edges are ignored. Otherwise alignEdge gets, for
            // the top and then the bottom side, the same-edge rule, the beside rule, the parent
            // rule and the sibling list.
            if (heightPx >= 0 && centerHorizontalEdge != null) {
                addRule(RelativeLayout.CENTER_VERTICAL)
            } else {
                alignEdge(
                    startEdge,
                    AdObjectInterface.Top,
                    RelativeLayout.ALIGN_TOP,
                    RelativeLayout.BELOW,
                    RelativeLayout.ALIGN_PARENT_TOP,
                    adElements,
                )
                alignEdge(
                    endEdge,
                    AdObjectInterface.Bottom,
                    RelativeLayout.ALIGN_BOTTOM,
                    RelativeLayout.ABOVE,
                    RelativeLayout.ALIGN_PARENT_BOTTOM,
                    adElements
                )
            }

            val startHorizontalEdge = adFormParams.startHorizontalEdge
            val endHorizontalEdge = adFormParams.endHorizontalEdge
            val centerVerticalEdge = adFormParams.centerVerticalEdge
            val widthPx = adFormParams.width.toPx(context)

            // The horizontal axis follows the same choice: a non-negative widthPx with
            // centerVerticalEdge set gives CENTER_HORIZONTAL, and otherwise the left and right
            // edges are aligned.
            if (widthPx >= 0 && centerVerticalEdge != null) {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            } else {
                alignEdge(
                    startHorizontalEdge,
                    AdObjectInterface.Left,
                    RelativeLayout.ALIGN_LEFT,
                    RelativeLayout.RIGHT_OF,
                    RelativeLayout.ALIGN_PARENT_LEFT,
                    adElements
                )
                alignEdge(
                    endHorizontalEdge,
                    AdObjectInterface.Right,
                    RelativeLayout.ALIGN_RIGHT,
                    RelativeLayout.LEFT_OF,
                    RelativeLayout.ALIGN_PARENT_RIGHT,
                    adElements,
                )
            }

            // Anchored to both parent sides: center instead.
            if (this.rules.let { rules ->
                    (vWeight > 0F || horizontalAnchors > 0)
                            && rules[RelativeLayout.ALIGN_PARENT_LEFT] == RelativeLayout.TRUE
                            && rules[RelativeLayout.ALIGN_PARENT_RIGHT] == RelativeLayout.TRUE
                }
            ) {
                removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }

            // Vertical counterpart: an element pinned to both the parent top and bottom, with
            // hWeight or verticalAnchors above zero, is centered vertically instead.
            if (this.rules.let { rules ->
                    (hWeight > 0F || verticalAnchors > 0)
                            && rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE
                            && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] == RelativeLayout.TRUE
                }
            ) {
                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }

        // The view is added before attaching. If attachTo throws, the view stays in
        // elementsContainer but the element is not tracked, and the error is reported rather than
        // rethrown.
        elementsContainer.addView(view, nativeFormLayoutParams)

        try {
            adElement.attachTo(rootContainer)

            // Only elements placed in the container whose id equals containerId count toward
            // shownForms.
            if (elementsContainer.getId() == containerId) {
                shownForms.add(adElement)
            }
        } catch (e: Throwable) {
            Analytics.reportError(e)
        }
    }

    /**
     * Removing an element that is not tracked does nothing. Each call that finds the set empty
     * shows the launcher again.
     */
    fun hideAdElement(adForm: AdElement) {
        shownForms.remove(adForm)

        if (shownForms.isEmpty()) {
            val containerView = container ?: return
            val ad = adHandle ?: return

            // The launcher is shown with the default 200 ms decelerating animation, and only when
            // both a container and a launcher exist.
            ad.show(
                receiver = assetsHolder,
                container = containerView,
                animationConfig = AnimationConfig()
            )
        }
    }
}

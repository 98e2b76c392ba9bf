/*
 * Inflates the live-quality settings layout and returns a LiveQualityBinding only when every view
 * it refers to is found. Lookups run in a fixed order, each nested inside the previous success. id
 * is updated before each one, so a failure at any depth reaches the single throw at the end naming
 * that view. The four option rows are included layouts, and each is wrapped with
 * PillItemBinding.bind as soon as it is found. Nothing is cached, so each call inflates and binds
 * a fresh view tree.
 */
package app.preferences.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.LiveQualityBinding
import app.binding.PillItemBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.settings.SafeZoneRailView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider

/**
 * Usable wherever a function from LayoutInflater to LiveQualityBinding is expected; since it holds
 * no state, one instance serves every caller.
 */
internal object LiveQualityBindingInflater : (LayoutInflater) -> LiveQualityBinding {
    override fun invoke(inflater: LayoutInflater): LiveQualityBinding {
        // Inflated with a null parent and attachToRoot false, so the root comes back unattached
        // and the caller decides where to add it.
        val root = inflater.inflate(R.layout.activity_live_quality, null as ViewGroup?, false)
        // id tracks the ID being looked up and is reassigned before every findViewById, so the
        // error path always reports the last one tried.
        var id = R.id.abrRow
        val abrRow = root.findViewById<LinearLayout?>(id)
        // A null here skips every deeper lookup and falls through to the throw with id still set
        // to abrRow.
        if (abrRow != null) {
            id = R.id.abrSwitch
            val abrSwitch = root.findViewById<MaterialSwitch?>(id)
            if (abrSwitch != null) {
                id = R.id.abrWarning
                val abrWarning = root.findViewById<TextView?>(id)
                if (abrWarning != null) {
                    id = R.id.back
                    val back = root.findViewById<ImageButton?>(id)
                    if (back != null) {
                        id = R.id.contextHint
                        val contextHint = root.findViewById<TextView?>(id)
                        if (contextHint != null) {
                            id = R.id.customBody
                            val customBody = root.findViewById<LinearLayout?>(id)
                            if (customBody != null) {
                                id = R.id.customCard
                                val customCard = root.findViewById<LinearLayout?>(id)
                                if (customCard != null) {
                                    id = R.id.kbps
                                    val kbps = root.findViewById<TextView?>(id)
                                    if (kbps != null) {
                                        id = R.id.legendMax
                                        val legendMax = root.findViewById<TextView?>(id)
                                        if (legendMax != null) {
                                            id = R.id.legendMin
                                            val legendMin = root.findViewById<TextView?>(id)
                                            if (legendMin != null) {
                                                id = R.id.note
                                                val note = root.findViewById<TextView?>(id)
                                                if (note != null) {
                                                    id = R.id.optionAuto
                                                    // Looked up as a plain View because it is an
                                                    // included row; PillItemBinding.bind then maps its
                                                    // children into pillItemBinding.
                                                    val optionAuto = root.findViewById<View?>(id)
                                                    if (optionAuto != null) {
                                                        // Wrapped right away, while optionAuto is known to
                                                        // be non-null, so the final binding receives the
                                                        // child binding rather than the raw row.
                                                        val pillItemBinding = PillItemBinding.bind(optionAuto)
                                                        id = R.id.optionCustom
                                                        val optionCustom = root.findViewById<View?>(id)
                                                        if (optionCustom != null) {
                                                            // Same pattern as the auto row: optionCustom becomes
                                                            // pillItemBinding2, then optionSharp becomes
                                                            // pillItemBinding3 and optionSmooth becomes
                                                            // pillItemBinding4.
                                                            val pillItemBinding2 = PillItemBinding.bind(optionCustom)
                                                            id = R.id.optionSharp
                                                            val optionSharp = root.findViewById<View?>(id)
                                                            if (optionSharp != null) {
                                                                val pillItemBinding3 = PillItemBinding.bind(optionSharp)
                                                                id = R.id.optionSmooth
                                                                val optionSmooth = root.findViewById<View?>(id)
                                                                if (optionSmooth != null) {
                                                                    val pillItemBinding4 = PillItemBinding.bind(optionSmooth)
                                                                    id = R.id.rail
                                                                    val rail = root.findViewById<SafeZoneRailView?>(id)
                                                                    if (rail != null) {
                                                                        id = R.id.reset
                                                                        val reset = root.findViewById<TextView?>(id)
                                                                        if (reset != null) {
                                                                            id = R.id.safeRange
                                                                            val safeRange = root.findViewById<TextView?>(id)
                                                                            if (safeRange != null) {
                                                                                id = R.id.scroll
                                                                                val scroll = root.findViewById<NestedScrollView?>(id)
                                                                                if (scroll != null) {
                                                                                    id = R.id.slider
                                                                                    // slider is the last view kept, and the title check
                                                                                    // after it is the final gate before the binding is
                                                                                    // built.
                                                                                    val slider = root.findViewById<Slider?>(id)
                                                                                    if (slider != null) {
                                                                                        id = R.id.title
                                                                                        // title has to exist, yet it is the one checked view
                                                                                        // not handed to the binding.
                                                                                        if (root.findViewById<TextView?>(id) != null) {
                                                                                            // Arguments follow the constructor's positional
                                                                                            // order: root, the abr views, back, the hint, the
                                                                                            // custom card parts, the kbps, legend and note
                                                                                            // texts, the four option bindings, then rail, reset,
                                                                                            // safeRange, scroll and slider. Swapping two
                                                                                            // arguments of the same type would still compile but
                                                                                            // wire the wrong views. If the layout's root is
                                                                                            // another type, the ConstraintLayout cast throws
                                                                                            // ClassCastException rather than the
                                                                                            // NullPointerException below.
                                                                                            return LiveQualityBinding(
                                                                                                root as ConstraintLayout,
                                                                                                abrRow,
                                                                                                abrSwitch,
                                                                                                abrWarning,
                                                                                                back,
                                                                                                contextHint,
                                                                                                customBody,
                                                                                                customCard,
                                                                                                kbps,
                                                                                                legendMax,
                                                                                                legendMin,
                                                                                                note,
                                                                                                pillItemBinding,
                                                                                                pillItemBinding2,
                                                                                                pillItemBinding3,
                                                                                                pillItemBinding4,
                                                                                                rail,
                                                                                                reset,
                                                                                                safeRange,
                                                                                                scroll,
                                                                                                slider,
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null. getResourceName turns id into its full
        // resource name, so a missing slider, for example, is reported by the slider ID's name.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}

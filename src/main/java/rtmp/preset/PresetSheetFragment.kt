/*
 * Shows a bottom sheet with cards for saved destinations whose preset is in RtmpPresets, followed
 * by a grid of tiles for every preset. bindViews reads destinations from the view model's
 * DestinationStore and builds each card's colour tile, name, detail line and button. Clicks are
 * routed through a PresetSheetBinder that holds the bind-time clock and the onLive and onSetup
 * callbacks. The remaining members are Hilt wiring: getContext and onGetLayoutInflater hand out a
 * wrapped context, and both onAttach overloads create that context and request the generated
 * component once.
 */
package rtmp.preset

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import androidx.fragment.app.viewModels
import app.live.stream.DispatchingFunction
import androidx.lifecycle.ViewModelProvider
import app.accountlink.RtmpViewModel
import app.binding.GridScreenBinding
import app.binding.ItemRtmpPresetTileBinding
import app.binding.ItemRtmpSavedDestinationBinding
import app.di.FeatureComponent
import bw.k_2 as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as HiltComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.graphics.blend.ToastHelper
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.ui.sheet.PresetSheetBinder
import com.dalnetix.lily.live.R
import java.util.concurrent.TimeUnit

class PresetSheetFragment : EdgeToEdgeBottomSheetFragment<GridScreenBinding>(GridScreenBinding::inflate),
    GeneratedComponentManager<Any> {
    /**
     * Created once by initContext and then reused; it is null until the first attach or getContext
     * call.
     */
    var componentContext: ComponentContextWrapper? = null
    val viewModel: RtmpViewModel by viewModels()
    var contextReady = false
    /**
     * Shared by both onAttach overloads so the component is requested only once.
     */
    var injected = false
    val lock = Any()
    /**
     * Read outside the lock in generatedComponent, so it is volatile and other threads see the
     * assignment.
     */
    @Volatile
    var componentManager: HiltComponentManager? = null

    override fun bindListeners() {
    }

    override fun getContext(): Context? {
        // Returns null only while both the base context is missing and contextReady is false.
        if (super.getContext() == null && !contextReady) return null
        initContext()

        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = a80.b_2.F(this, super.defaultViewModelProviderFactory)

    override fun bindViews() {
        // Throws if the view binding is not yet inflated.
        val binding = this.binding!!
        val binder = PresetSheetBinder(
            binding,
            System.currentTimeMillis(),
            ::onLive,
            ::onSetup
        )
        val ctx = binder.context
        val inflater = binder.inflater
        // Converts 12 dp to pixels; for example, density 2.0 gives 24 px.
        val cornerRadius = 12f * ctx.resources.displayMetrics.density

        // Only destinations whose preset is still known are listed
        val saved = (viewModel.rtmpRepository.destinationStore as DestinationStore)
            .destinations()
            .filter { RtmpPresets.presetsById[it.presetId] != null }
        binding!!.emptyLabel.visibility = if (saved.isEmpty()) View.GONE else View.VISIBLE
        // Clearing earlier cards keeps a rebind from duplicating them.
        binding!!.footerContainer.removeAllViews()
        for (d in saved) {
            val preset = RtmpPresets.presetsById[d.presetId] ?: continue
            val volatileKey = preset.keyRotatesPerSession
            val card = ItemRtmpSavedDestinationBinding.inflate(inflater, binding!!.footerContainer, true)
            // Two or more colours give a bottom-left-to-top-right gradient and one colour a flat
            // fill; an empty list makes first() throw.
            card.iconTile.background = if (preset.colors.size > 1) {
                GradientDrawable(GradientDrawable.Orientation.BL_TR, preset.colors.toIntArray())
            } else {
                GradientDrawable().apply { setColor(preset.colors.first()) }
            }.apply { this.cornerRadius = cornerRadius }
            card.ivIcon.setImageResource(preset.iconRes)
            val isCustom = preset.id == "custom"
            card.tvName.text = ctx.getString(if (isCustom) R.string.rtmp_preset_custom_saved else preset.nameRes)
            // Presets whose key rotates per session never count as configured, even with a stored
            // key.
            val configured = d.isConfigured && !volatileKey
            // An unconfigured rotating-key preset asks for a key, the custom preset shows its
            // server, and every other case shows orientation, quality and age.
            card.tvDetail.text = when {
                !configured && volatileKey -> ctx.getString(R.string.rtmp_saved_needs_key)
                isCustom -> d.serverUrl.substringAfter("://", d.serverUrl).trimEnd('/')
                else -> {
                    val orientationStr = ctx.getString(
                        when (d.orientation) {
                            StreamOrientation.PORTRAIT -> R.string.rtmp_opt_portrait
                            StreamOrientation.LANDSCAPE -> R.string.rtmp_opt_landscape
                        }
                    )
                    val quality = d.resolution
                    // Clamped at 0 so a future lastUsedAt counts as today; toDays truncates, so 36
                    // h or 47 h both give 1 (yesterday).
                    val ageMs = (binder.now - d.lastUsedAt).coerceAtLeast(0L)
                    val ageDays = TimeUnit.MILLISECONDS.toDays(ageMs)
                    val ageStr = when {
                        ageDays == 0L -> ctx.getString(R.string.rtmp_saved_used_today)
                        ageDays == 1L -> ctx.getString(R.string.rtmp_saved_used_yesterday)
                        else -> ctx.getString(R.string.rtmp_saved_used_days, ageDays.toInt())
                    }
                    listOf(orientationStr, quality, ageStr).joinToString(" · ")
                }
            }
            card.btnLive.setText(if (configured) R.string.rtmp_sheet_live else R.string.rtmp_sheet_new_key)
            ToastHelper.setOnClick(
                card.btnLive,
                // A ready destination goes live; otherwise its preset's setup asks for a new key.
                { if (configured) binder.onLive(d) else binder.onSetup(preset) }
            )
            card.rowSaved.contentDescription = ctx.getString(R.string.rtmp_saved_edit_cd, card.tvName.text)
            // Cards pass action 1 and grid tiles pass 0, so one FocusListener class serves both
            // click sources.
            ToastHelper.setOnClick(card.rowSaved, FocusListener(binder, preset, 1))
        }
        binding!!.gridLayout.removeAllViews()
        for (p in RtmpPresets.presets) {
            val tile = ItemRtmpPresetTileBinding.inflate(inflater, binding!!.gridLayout, false)
            tile.iconTile.background = if (p.colors.size > 1) {
                GradientDrawable(GradientDrawable.Orientation.BL_TR, p.colors.toIntArray())
            } else {
                GradientDrawable().apply { setColor(p.colors.first()) }
            }.apply { this.cornerRadius = ctx.resources.displayMetrics.density * 16f }
            tile.ivIcon.setImageResource(p.iconRes)
            tile.tvName.setText(p.nameRes)
            ToastHelper.setOnClick(
                tile.tile,
                FocusListener(binder, p, 0)
            )
            binding!!.gridLayout.addView(
                tile.tile,
                GridLayout.LayoutParams().apply {
                    // Zero width with weight 1 on an undefined column lets the grid share its
                    // width evenly among tiles.
                    width = 0
                    columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                }
            )
        }
    }

    /**
     * Go live on a saved destination (app.live.stream.DispatchingFunction kind 14): a configured one is stamped as
     * used, becomes the active one and the go-live tab gets the "rtmp_destination_request" result with action
     * "go_live" (app.live.ui.LiveSetupResultListener); one no longer configured asks for its setup.
     */
    fun onLive(destination: RtmpDestination) {
        DispatchingFunction(1, this, PresetSheetFragment::class.java, "onLive", "onLive(Lrtmp/preset/RtmpDestination;)V", 0, 14)(destination)
    }

    /** Set a preset up (kind 15): the go-live tab gets action "setup" and opens RtmpPresetSetupActivity for it. */
    fun onSetup(preset: RtmpPreset) {
        DispatchingFunction(1, this, PresetSheetFragment::class.java, "onSetup", "onSetup(Ljava/lang/String;)V", 0, 15)(preset.id)
    }

    /**
     * Runs its body only once; later calls see componentContext set, so contextReady keeps its
     * first value.
     */
    fun initContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(
                super.getContext(),
                this
            )
            contextReady = b_2.C(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        if (!injected) {
            injected = true
            // The cast throws ClassCastException at attach if the generated component is not a
            // FeatureComponent.
            generatedComponent() as FeatureComponent
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment receive a context wrapped together with this fragment.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check stops two threads from creating two managers.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // Re-attaching is allowed only to the same activity that the existing wrapped context
        // belongs to; otherwise an IllegalStateException is thrown with this message.
        Preconditions.checkState(
            componentContext == null || HiltComponentManager.findActivity(
                componentContext
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContext()
        if (!injected) {
            injected = true
            generatedComponent() as FeatureComponent
        }
    }
}

/*
 * Lets the user place the components of one game layout and switch them on or off. Edits are kept
 * as an overrides map that is laid over the components in entries. onCreate restores overrides
 * from saved state and starts the load task with the screen's aspect ratio. initViews sets up the
 * window, splits the screen between the edit area and the panel, and attaches the
 * GameLayoutEditView with its callbacks. buildItems applies the overrides, and renderList and
 * renderPreview both build from it, so they show the same placement. The preview renders only once
 * capturedBitmap is set.
 */
package com.dalnetix.lily.live.activities.garvavex

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.databinding.ActivityGameLayoutEditorBinding
import com.dalnetix.lily.live.base.BaseActivity
import app.effects.LiveStrings
import app.garvavex.EditorCallback
import app.garvavex.GameLayoutEditView
import app.garvavex.GameLayoutEditorInflater
import app.garvavex.LayoutArgsProvider
import app.garvavex.LayoutEditorClickHandler
import app.garvavex.LayoutEditorPanel
import app.garvavex.LayoutEditorTasks
import app.garvavex.LayoutOverrides
import app.garvavex.LayoutPrefs
import app.garvavex.OverrideChangeHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.layout.ComponentInstance
import app.layout.ComponentTemplate
import logging.AppLog
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * Placement editor for a game layout: an edit view with the component rects,
 * a panel listing the components with visibility switches, and a rendered preview.
 */
class GameLayoutEditorActivity : BaseActivity<ActivityGameLayoutEditorBinding>(GameLayoutEditorInflater) {

    lateinit var editView: GameLayoutEditView
    var layoutStore: LayoutPrefs? = null
    /** Background screenshot for the preview; null means no preview is rendered. */
    var capturedBitmap: Bitmap? = null
    /** The in-flight preview render, replaced on every re-render. */
    var renderJob: Job? = null
    val layoutId: Lazy<Any?> = lazy(LayoutArgsProvider(this, 0))
    val landscape: Lazy<Any?> = lazy(LayoutArgsProvider(this, 1))
    val toolbarLazy: Lazy<Any?> = lazy(LayoutArgsProvider(this, 2))
    val bottomBarLazy: Lazy<Any?> = lazy(LayoutArgsProvider(this, 3))
    val overlayLazy: Lazy<Any?> = lazy(LayoutArgsProvider(this, 4))
    val settingsLazy: Lazy<Any?> = lazy(LayoutArgsProvider(this, 5))
    val panelLazy: Lazy<Any?> = lazy(LayoutArgsProvider(this, 6))
    /**
     * Components paired with their templates, without overrides; buildItems lays the overrides
     * over these.
     */
    var entries: List<Pair<ComponentInstance, ComponentTemplate>> = emptyList()
    var defaults: Map<String, Any?> = emptyMap()
    /**
     * Edits keyed by string; onSaveInstanceState writes them to the saved state and onCreate reads
     * them back.
     */
    var overrides: Map<String, Any?> = emptyMap()

    override fun initViews() {
        // An empty layout id closes the editor before any window or view setup; onCreate skips the
        // load task on the same check.
        if (currentLayoutId().length == 0) {
            finish()
            return
        }
        requestedOrientation = if (isLandscape()) 6 else 7
        val window = window
        val decorView = getWindow().decorView
        // AndroidX's insets controller picks its implementation by API level (30 and above, 26 to
        // 29, older releases): the system bars are hidden, shown again by a swipe, light icons.
        val controller = WindowCompat.getInsetsController(window, decorView)
        // The bars are hidden and come back only briefly on a swipe, leaving the editor the full
        // screen.
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.isAppearanceLightStatusBars = false
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true)
        val density = resources.displayMetrics.density
        // The XOR flips the flag, so landscape gives 1 xor 1 = 0 (horizontal, panel beside the
        // editor) and portrait gives 1 xor 0 = 1 (vertical, panel below).
        binding.contentLayout.orientation = 1 xor (if (isLandscape()) 1 else 0)
        binding.editContainer.layoutParams = if (isLandscape()) {
            // A zero size on the main axis with weight 1 lets the edit area take whatever the
            // fixed-size panel leaves.
            LinearLayout.LayoutParams(0, -1, 1.0f)
        } else {
            LinearLayout.LayoutParams(-1, 0, 1.0f)
        }
        binding.panelContainer.layoutParams = if (isLandscape()) {
            // The panel has a fixed size in dp, so at density 2.0 it is 480 px wide in landscape
            // and 500 px tall in portrait.
            LinearLayout.LayoutParams((240 * density).toInt(), -1)
        } else {
            LinearLayout.LayoutParams(-1, (250 * density).toInt())
        }
        val view = GameLayoutEditView(this, isLandscape())
        view.frameRect = LayoutArgsProvider(this, 7)
        view.items = LayoutArgsProvider(this, 8)
        view.onSelect = EditorCallback(this, 2)
        view.onPlacement = OverrideChangeHandler(this, 0)
        editView = view
        val container: ViewGroup = binding.editContainer
        container.addView(editView, FrameLayout.LayoutParams(-1, -1))
        binding.saveButton.setOnClickListener(LayoutEditorClickHandler(this, 0))
        binding.cancelButton.setOnClickListener(LayoutEditorClickHandler(this, 1))
        // Registering with this activity as lifecycle owner ties the back callback to its
        // lifecycle, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this) { EditorCallback(this@GameLayoutEditorActivity, 0).invoke(null) }
    }

    /**
     * Applies the saved [overrides] to the components of [entries] and pairs each
     * result with its original template.
     */
    fun buildItems(): List<Pair<ComponentInstance, ComponentTemplate>> {
        val instances = entries.map { it.first }
        val adjusted: List<ComponentInstance> = LayoutOverrides.apply(instances, overrides, isLandscape())
        // zip pairs by position, so each template only matches if LayoutOverrides.apply keeps the
        // input order; if the lengths differ, the result is cut to the shorter list.
        return adjusted.zip(entries) { instance, entry -> instance to entry.second }
    }

    fun currentLayoutId(): String = layoutId.value as String

    fun isLandscape(): Boolean = landscape.value as Boolean

    /** Re-renders the component list in the panel. */
    fun renderList() {
        val panel = panelLazy.value as LayoutEditorPanel
        val items = buildItems()
        val selectedUid = editView.selected
        val ctx = panel.context
        val container: ViewGroup = panel.container
        // The rows are rebuilt from scratch on every call, so clearing first keeps old rows from
        // piling up.
        container.removeAllViews()
        val names = items.map { (_, template) -> LiveStrings.getTypeLabel(ctx, template.type) }
        // Repeated names get a running number, e.g. "Text", "Text 2".
        val counts = HashMap<String, Int>()
        // The counter runs over the whole list, so [Text, Image, Text] becomes [Text, Image, Text
        // 2], while the first of each name keeps its plain label.
        val labels = names.map { name ->
            val count = (counts[name] ?: 0) + 1
            counts[name] = count
            if (count != 1) "$name $count" else name
        }
        items.forEachIndexed { index, (item, _) ->
            val label = labels[index]
            // Selection is matched by uid against the edit view's current selection, so the panel
            // highlight follows the edit view.
            val selected = item.uid == selectedUid
            val density = panel.density
            val uid = item.uid
            val title = TextView(ctx)
            title.text = label
            val hidden = item.hidden
            // Hidden components are drawn in grey.
            title.setTextColor(if (hidden) Color.parseColor("#6B6B78") else Color.WHITE)
            title.textSize = 14.0f
            title.gravity = Gravity.CENTER_VERTICAL
            title.layoutParams = LinearLayout.LayoutParams(0, (44 * density).toInt(), 1.0f)
            title.setOnClickListener { panel.onSelect.invoke(uid) }
            val toggle = SwitchCompat(ctx, null)
            // The checked state is set before the listener is attached, so filling in the row does
            // not report a visibility change through onVisible.
            toggle.isChecked = !hidden
            toggle.contentDescription = label
            toggle.thumbTintList = ColorStateList.valueOf(Color.WHITE)
            toggle.trackTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), IntArray(0)),
                intArrayOf(Color.parseColor("#FF6A00"), Color.parseColor("#3A3A46"))
            )
            toggle.setOnCheckedChangeListener { _, checked -> panel.onVisible.invoke(uid, checked) }
            val row = LinearLayout(ctx)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val padding = 10 * density
            row.setPadding(padding.toInt(), 0, (4 * density).toInt(), 0)
            if (selected) {
                val background = GradientDrawable()
                // The corner radius reuses the 10 dp row padding, and the 1.5 dp stroke is
                // truncated to whole pixels.
                background.cornerRadius = padding
                background.setColor(Color.parseColor("#2A1C14"))
                background.setStroke((density * 1.5f).toInt(), Color.parseColor("#FF6A00"))
                row.background = background
            }
            row.addView(title)
            row.addView(toggle)
            container.addView(row)
        }
    }

    /** Starts a new preview render, cancelling the previous one. */
    fun renderPreview() {
        // Without a captured background, nothing is rendered and the previous job is left running.
        val bitmap = capturedBitmap ?: return
        // The items are taken now, so the render uses the overrides as they stand at this call.
        val instances = buildItems().map { it.first }
        // The earlier job is asked to cancel before the reference to it is replaced, so a stale
        // render is not left running unseen.
        renderJob?.cancel()
        renderJob = lifecycleScope.launch(block = LayoutEditorTasks.render(this, bitmap, instances))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            val saved = savedInstanceState.getString("game_layout_overrides")
            if (saved != null) {
                // A blank string and JSON that fails to parse both fall back to no overrides; a
                // parse failure is also logged.
                overrides = if (saved.isBlank()) {
                    emptyMap()
                } else {
                    val json = try {
                        JSONObject(saved)
                    } catch (e: JSONException) {
                        AppLog.tree.log()
                        null
                    }
                    if (json == null) {
                        emptyMap()
                    } else {
                        // Each JSON key is decoded into one key/value pair of the overrides map.
                        json.keys().asSequence().map { LayoutOverrides.decode(json, it) }.toMap()
                    }
                }
            }
        }
        // The restore flag is passed to the load task so it can tell a recreated editor from a
        // fresh one.
        val restored = savedInstanceState != null
        if (currentLayoutId().length == 0) {
            return
        }
        val metrics: DisplayMetrics = resources.displayMetrics
        val longSide = max(metrics.widthPixels, metrics.heightPixels).toFloat()
        val shortSide = min(metrics.widthPixels, metrics.heightPixels)
        // Long side over short side, with the short side held at 1 or more to avoid dividing by
        // zero; for example, 2400×1080 gives 2400 / 1080 ≈ 2.22.
        val aspectRatio = longSide / (if (shortSide >= 1) shortSide else 1)
        lifecycleScope.launch(block = LayoutEditorTasks.load(this, restored, aspectRatio))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The edits are written as a string that the parsing in onCreate reads back as a JSON
        // object.
        outState.putString("game_layout_overrides", LayoutOverrides.encode(overrides))
    }
}

/*
 * Builds a banner from animated pieces defined by the runtime's template pack for
 * `config.params.kind`. The init block captures account, avatar, channel URL and platform into one
 * shared `env`, and computes `bootTime`. `onLayoutChanged` throws away the old pieces and checks
 * every pack entry. An entry must pass a mode filter and a value gate, and its template must be
 * found. Its text and image bindings are then projected, and it becomes an `AnimatedOverlay`.
 * `drawContent`, `getElements` and `clearPieces` all work on the resulting `parts` list. That list
 * stays empty until `onLayoutChanged` has run with a known pack.
 */
package overlay

import android.graphics.Bitmap
import android.os.SystemClock
import app.layout.AnimatedOverlay
import app.layout.ComponentEnv
import app.layout.ComponentHelper
import app.layout.ComponentInstance
import app.layout.FieldKind
import app.layout.FrameKeepOut
import app.layout.LoadedBitmap
import app.layout.TemplateUtils
import app.scene.TextPlacement
import logging.AppLog
import app.drawing.AnimationConfig
import app.drawing.BannerBase
import app.drawing.BannerCanvas
import app.drawing.FrameStats
import runtime.OverlayRuntime
import savedstate.Clock
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Overlay composé de pièces issues du pack de modèles associé au type (`kind`)
 * de la configuration.
 */
class StreamOverlay(
    config: AnimationConfig,
    val runtime: OverlayRuntime,
) : BannerBase(config) {

    /**
     * Read once at construction and handed to every `AnimatedOverlay` built later.
     */
    val clock: Clock = ComponentHelper.clock
    /**
     * Rebuilt by `onLayoutChanged`; each piece is reset before the list is emptied, both there and
     * in `clearPieces`.
     */
    val parts = ArrayList<AnimatedOverlay>()
    /**
     * Reused buffer returned by `getElements`; its contents are replaced on every call, so callers
     * see the same list instance change.
     */
    val elements = ArrayList<Bitmap>()

    /** Environnement partagé par chaque pièce créée. */
    val env: ComponentEnv

    /** Heure murale (ms) correspondant à `config.startMillis`, jamais postérieure à l'instant présent. */
    val bootTime: Long

    init {
        val account = config.getString("account")
        val avatar = config.getBitmap("avatar")
        val channelUrl = config.getString("channel_url")
        // "twitch" par défaut quand aucune plateforme n'est renseignée.
        val platform = config.getString("platform").takeIf { it.isNotEmpty() } ?: "twitch"
        // Built once, so account, platform and the avatar reference are fixed at construction and
        // shared by every piece created afterwards.
        env = ComponentEnv(account, avatar, channelUrl, platform, translate = runtime.translate)
        val now = System.currentTimeMillis()
        // Elapsed time since config.startMillis was taken; if that stamp lies ahead of
        // elapsedRealtime, the delta is clamped to 0 so bootTime never exceeds now.
        val uptimeMs = SystemClock.elapsedRealtime() - config.startMillis
        // Example: now=1_000_000, elapsedRealtime=50_000, startMillis=20_000 gives uptimeMs=30_000
        // and bootTime=970_000; with startMillis=60_000 the delta is -10_000, clamped, so
        // bootTime=now.
        bootTime = now - if (uptimeMs < 0) 0L else uptimeMs
    }

    /** Recrée une pièce par entrée active du pack correspondant au type. */
    override fun onLayoutChanged() {
        // Old pieces are reset before being dropped; if the kind has no pack, the list simply
        // stays empty.
        parts.forEach { it.reset() }
        parts.clear()

        val kind = config.params.kind
        // Set shared through the runtime; `add` is true only the first time, which limits each
        // warning key to one log.
        val rejoinKeys = runtime.seen
        val pack = runtime.packs.value[kind] ?: run {
            // Un type sans pack n'est signalé qu'une fois.
            if (rejoinKeys.add("pack:$kind")) AppLog.tree.log()
            null
        }
        if (pack != null) {
            val templates = runtime.templates
            val values = config.values
            val images = config.images
            val fonts = runtime.fonts
            // Computed once and checked against each entry's mode.
            val headless = isHeadless()
            // Entrées résolues d'abord, pièces instanciées ensuite.
            val resolved = ArrayList<ResolvedPart>()
            val missing = ArrayList<String>()
            // The index goes into the id, so two entries using the same template in one pack still
            // get distinct ids.
            pack.items.forEachIndexed { index, item ->
                val resolvedOne = run {
                    if (!item.mode.matches(headless)) return@run null
                    // Une entrée liée à une valeur vide ou à "0" est ignorée.
                    item.valueKey?.let { v ->
                        val raw = values[v]?.trim()
                        // A missing key, a blank value, or " 0 " (trimmed to "0") all skip the
                        // entry.
                        if (raw.isNullOrEmpty() || raw == "0") return@run null
                    }
                    // Missing template keys are collected here and logged after the loop.
                    val template = templates(item.templateKey) ?: run {
                        missing.add(item.templateKey)
                        return@run null
                    }
                    // For example, entry 2 of pack "main" gets the id "2#main".
                    val id = "$index#${pack.name}"
                    val projected = LinkedHashMap<String, String>()
                    var resolvedAnchor = item.anchor
                    for ((path, raw) in item.bindings) {
                        // Bindings to paths the template lacks are ignored; image fields are left
                        // for the second loop.
                        val field = template.findField(path) ?: continue
                        if (field.kind == FieldKind.IMAGE) continue
                        val value: String? = when {
                            // "$key" takes the whole value from `values`, trimmed; a blank result
                            // projects nothing. Strings starting with "${" fall through to the
                            // placeholder branch.
                            raw.startsWith("$") && !raw.startsWith("\${") -> {
                                values[raw.substring(1)]?.trim()?.takeIf { it.isNotEmpty() }
                            }
                            // Group 1 of each match is used as a key; if any referenced value is
                            // blank, the entire string becomes null.
                            Placeholders.pattern.containsMatchIn(raw) -> {
                                val anyEmpty = Ref.BooleanRef()
                                Placeholders.pattern.replace(raw) { match ->
                                    // Une référence sans valeur invalide tout le champ.
                                    val resolvedValue = values[match.groupValues[1]]?.trim().orEmpty()
                                    if (resolvedValue.isEmpty()) anyEmpty.element = true
                                    resolvedValue
                                }.takeUnless { anyEmpty.element }
                            }
                            // A macro that resolves to an empty string is not projected.
                            raw.startsWith("@") -> {
                                val v = TemplateUtils.resolveMacro(raw, env)
                                v.ifEmpty { null }
                            }
                            raw.startsWith("i18n:") -> {
                                env.translate(raw.substringAfter("i18n:"))
                            }
                            else -> raw
                        }
                        // Only non-null values reach `projected`, so unresolved fields are absent
                        // rather than empty.
                        if (value != null) projected[path] = value
                    }
                    val bitmaps = LinkedHashMap<String, LoadedBitmap>()
                    for ((path, raw) in item.bindings) {
                        if (template.findField(path)?.kind != FieldKind.IMAGE) continue
                        val raw = when {
                            // "@avatar" uses the env avatar and "$key" looks up `config.images`;
                            // recycled bitmaps are discarded before wrapping.
                            raw == "@avatar" -> env.avatar
                            raw.startsWith("$") -> images[raw.substring(1)]
                            else -> null
                        }?.takeUnless { it.isRecycled }
                        if (raw != null) bitmaps[path] = LoadedBitmap(raw)
                    }
                    val fgLayout = com.bumptech.glide.d_2.M(template, resolvedAnchor, false)
                    // An explicit override wins; otherwise the original anchor is kept only if it
                    // is a `TextPlacement`, else null.
                    resolvedAnchor = item.anchorOverride ?: (resolvedAnchor as? TextPlacement)
                    val bgLayout = com.bumptech.glide.d_2.M(template, resolvedAnchor, true)
                    ResolvedPart(
                        ComponentInstance(id, template.id, projected, bitmaps, fgLayout, bgLayout, bootTime),
                        template,
                    )
                }
                if (resolvedOne != null) resolved.add(resolvedOne)
            }

            // Chaque modèle manquant n'est signalé qu'une fois.
            missing.forEach { key ->
                if (rejoinKeys.add(key)) AppLog.tree.log()
            }
            // Pieces are created in pack order, after every entry has been resolved.
            resolved.forEach { parts.add(AnimatedOverlay(it.template, it.instance, env, fonts, clock)) }
        }
    }

    /** Dessine chaque pièce. */
    override fun drawContent(s: BannerCanvas, progress: Float, stats: FrameStats) {
        parts.forEach { it.draw(s, progress, 1f, FrameKeepOut.UNBOUNDED) }
    }

    override fun getElements(): ArrayList<Bitmap> {
        elements.clear()
        // Bitmaps from all pieces, concatenated in piece order.
        parts.forEach { elements.addAll(it.bitmaps) }
        return elements
    }

    /** Libère les pièces puis la base. */
    override fun clearPieces() {
        // Pieces are reset and cleared before the base class clears its own state.
        parts.forEach { it.reset() }
        parts.clear()
        super.clearPieces()
    }
}

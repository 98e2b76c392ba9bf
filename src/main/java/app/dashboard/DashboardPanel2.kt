/*
 * Builds a stream-health panel once, then updates it in place. The constructor assembles a fixed
 * view tree: a header with two actions and, inside a scroll view, a status row, a network
 * sparkline, two groups of four metric rows and a list of suggested fixes. Each refresh(d) runs
 * Verdict.evaluate on the network and device data and picks an accent color from the resulting
 * level. That color then paints the status row, icon and texts. Metric rows are MetricRow holders
 * whose value view and divider refresh reaches by cast, and the fix list is rebuilt only when the
 * evaluated fixes change.
 */
package app.dashboard

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.LiveBannerListener
import java.util.Locale

class DashboardPanel2(nav: LiveBannerListener) : Panel(nav) {
  /**
   * Outer column returned as the panel's view: the header on top, then the scroll view taking the
   * rest of the height.
   */
  private val root: LinearLayout
  private val signalRow: LinearLayout
  private val signalIcon: ImageView
  private val iconFrame: FrameLayout
  private val primaryText: TextView
  private val detailText: TextView
  private val graph: SparklineView
  private val uploadRow: MetricRow
  private val fpsRow: MetricRow
  private val droppedRow: MetricRow
  private val qualityRow: MetricRow
  private val heatRow: MetricRow
  private val batteryRow: MetricRow
  private val ramRow: MetricRow
  private val cpuRow: MetricRow
  private val fixList: LinearLayout
  /**
   * Joined text of the fixes last built into fixList; refresh compares against it so unchanged
   * fixes don't recreate the buttons.
   */
  private var lastFixKey = ""
  private var visible = true

  init {
    val factory = nav.factory
    signalIcon = factory.createIcon(R.drawable.ic_dash_signal, 0xffff9a3d.toInt(), 22)
    iconFrame = FrameLayout(factory.context).apply {
      // The 22dp icon is centered in a 38dp frame (sized in signalRow), leaving 8dp on each side
      // where the frame's tinted background shows.
      addView(signalIcon, FrameLayout.LayoutParams(factory.dpToPx(22), factory.dpToPx(22), Gravity.CENTER))
    }
    primaryText = factory.createLabelView(
      isMono = true,
      color = 0xffffd2a3.toInt(),
      sizeSp = 14f,
      maxLines = 2
    )
    detailText = factory.createTextView(11.5f, 0xffb1a6b8.toInt(), maxLines = 5).apply {
      setLineSpacing(0f, 1.2f)
    }

    signalRow = factory.createHorizontalRow(10).apply {
      setPadding(factory.dpToPx(12), factory.dpToPx(10), factory.dpToPx(12), factory.dpToPx(10))
      addView(iconFrame, LinearLayout.LayoutParams(factory.dpToPx(38), factory.dpToPx(38)))
      addView(factory.createPaddedColumn(3).apply {
        addView(primaryText)
        addView(detailText)
      }, factory.weightedParams())
    }
    graph = SparklineView(factory.context, factory)
    uploadRow = buildMetricRow(R.drawable.ic_dash_upload, R.string.dash_m_upload)
    fpsRow = buildMetricRow(R.drawable.ic_dash_movie, R.string.dash_m_fps)
    droppedRow = buildMetricRow(R.drawable.ic_dash_dropped, R.string.dash_m_dropped)
    qualityRow = buildMetricRow(R.drawable.ic_dash_hd, R.string.dash_m_quality)
    heatRow = buildMetricRow(R.drawable.ic_dash_thermo, R.string.dash_m_heat)
    batteryRow = buildMetricRow(R.drawable.ic_dash_battery, R.string.dash_m_battery)
    ramRow = buildMetricRow(R.drawable.ic_dash_memory, R.string.dash_m_ram)
    cpuRow = buildMetricRow(R.drawable.ic_dash_speed, R.string.dash_m_cpu)

    fixList = factory.createPaddedColumn(8)
    root = factory.createPaddedColumn(10).apply {
      addView(factory.createHeader(
          nav.getString(R.string.dash_health),
          ServiceActionFunction(nav, 5),
          ServiceActionFunction(nav, 6)
        ),
        DashViewFactory.fullWidthParams()
      )
      // The 0 height with weight 1 given below makes the scroll view fill whatever space the
      // header leaves.
      addView(ScrollView(factory.context).apply {
        isVerticalScrollBarEnabled = false
        addView(factory.createPaddedColumn(8).apply {
          addView(signalRow, DashViewFactory.fullWidthParams())
          addView(factory.createSectionLabel(nav.getString(R.string.dash_m_network)))
          addView(FrameLayout(factory.context).apply {
            background = factory.createRoundedDrawable(0xff221c28.toInt(), 10)
            addView(graph, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dpToPx(44)))
          }, DashViewFactory.fullWidthParams())
          // Order matters: the first row of each group gets no divider, so fpsRow, second here, is
          // the one whose divider refresh can hide.
          addView(buildRowGroup(uploadRow, fpsRow, droppedRow, qualityRow), DashViewFactory.fullWidthParams())
          addView(factory.createSectionLabel(nav.getString(R.string.dash_m_device)))
          addView(buildRowGroup(heatRow, batteryRow, ramRow, cpuRow), DashViewFactory.fullWidthParams())
          addView(fixList, DashViewFactory.fullWidthParams().apply { topMargin = factory.dpToPx(4) })
        })
      }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
  }

  override val view: View
    get() = root

  override fun consumesBack(): Boolean = visible

  override fun refresh(d: DashData) {
    val evaluation = Verdict.evaluate(d.network, d.device, d.cameraOn, d.timerMs)
    val issue = evaluation.issue
    // Accent color follows the declaration order of the health levels
    val color = when (evaluation.level.ordinal) {
      // Ordinal 0 gives green, 1 orange, 2 red; a level with any higher ordinal throws.
      0 -> 0xff2ebd6b.toInt()
      1 -> 0xffff9a3d.toInt()
      2 -> 0xffff6b78.toInt()
      else -> throw NoWhenBranchMatchedException()
    }
    val nav = nav
    val factory = nav.factory
    // Keeps the accent's RGB and replaces its alpha: 0xff2ebd6b becomes 0x242ebd6b, about 14%
    // opacity for the row; the icon frame uses alpha 0x40, about 25%.
    signalRow.background = factory.createRoundedDrawable(color and 0x00ffffff or 0x24000000, 14)
    iconFrame.background = factory.createRoundedDrawable(color and 0x00ffffff or 0x40000000, 99)
    signalIcon.imageTintList = ColorStateList.valueOf(color)
    signalIcon.setImageResource(if (issue != null) DashboardUi.healthIssueIcon(issue) else R.drawable.ic_dash_check)
    // Only the OK level keeps the primary text light; other levels tint it with the accent.
    primaryText.setTextColor(if (evaluation.level == HealthStatus.OK) 0xfff3eef5.toInt() else color)
    primaryText.text = (issue?.let { DashboardUi.healthIssueText(nav, it, d) } ?: nav.getString(R.string.dash_health_ok))
    // The else branch covers every other issue, including LINK; uploadPct is clamped so a negative
    // value shows as 0.
    detailText.text = when (issue) {
      null -> nav.getString(R.string.dash_hs_ok)
      ConnectionState.HOT -> nav.getString(R.string.dash_hs_hot)
      ConnectionState.BATTERY -> nav.getString(R.string.dash_hs_battery)
      ConnectionState.STREAM_DOWN -> nav.getString(R.string.dash_hs_offline)
      else -> nav.getString(R.string.dash_hs_network, evaluation.uploadPct.coerceAtLeast(0))
    }

    val network = d.network
    val device = d.device
    // Only a LINK issue turns the upload figures and sparkline orange.
    val weakUpload = issue == ConnectionState.LINK
    val uploadColor = if (weakUpload) 0xffff9a3d.toInt() else 0xff2ebd6b.toInt()
    // Flags fps below 85% of target, only when both are known: target 30 gives a threshold of
    // 25.5, so 25 fps is weak and 26 is not.
    val fpsWeak = network.fps >= 0 && network.targetFps > 0 && network.fps < network.targetFps * 0.85f
    // The sparkline is scaled to the target bitrate; invalidate() then asks for a redraw with the
    // new data.
    graph.values = network.history
    graph.maxValue = network.targetKbps
    graph.linePaint.color = uploadColor
    graph.invalidate()
    (uploadRow.value as TextView).text = "${formatMbps(network.kbps)} / ${formatMbps(network.targetKbps)} Mbps"
      .takeIf { network.targetKbps > 0 } ?: "${formatMbps(network.kbps)} Mbps"
    (uploadRow.value as TextView).setTextColor(if (weakUpload) uploadColor else 0xfff3eef5.toInt())
    (fpsRow.layout as LinearLayout).visibility = if (network.fps >= 0) View.VISIBLE else View.GONE
    (fpsRow.divider as View?)?.visibility = (fpsRow.layout as LinearLayout).visibility
    (fpsRow.value as TextView).text = when {
      // A negative fps means no reading: the row and its divider were just hidden, and the text is
      // cleared.
      network.fps < 0 -> ""
      network.targetFps > 0 -> "${network.fps} / ${network.targetFps} fps"
      else -> "${network.fps} fps"
    }
    (fpsRow.value as TextView).setTextColor(if (fpsWeak) 0xffff9a3d.toInt() else 0xfff3eef5.toInt())
    (droppedRow.value as TextView).text = 0.toString()
    (droppedRow.value as TextView).setTextColor(0xfff3eef5.toInt())
    (qualityRow.value as TextView).text = network.resolution.ifBlank { nav.getString(R.string.dash_unknown) }
    // freeRamMb is divided by 1024, so 3072 gives "3.0 GB"; a negative value shows as unknown.
    val freeRam = device.freeRamMb
    val charging = device.charging
    val batteryPct = device.batteryPct
    // A negative thermalStatus is unknown, 0 is normal, 1–2 warm, 3 and above hot; only hot turns
    // the value orange.
    val heat = when {
      device.thermalStatus < 0 -> null
      device.thermalStatus >= 3 -> PowerMode.HOT
      device.thermalStatus >= 1 -> PowerMode.WARM
      else -> PowerMode.NORMAL
    }
    (heatRow.value as TextView).text = when (heat) {
      null -> nav.getString(R.string.dash_unknown)
      PowerMode.NORMAL -> nav.getString(R.string.dash_heat_normal)
      PowerMode.WARM -> nav.getString(R.string.dash_heat_warm)
      PowerMode.HOT -> nav.getString(R.string.dash_heat_hot)
    }
    (heatRow.value as TextView).setTextColor(if (heat == PowerMode.HOT) 0xffff9a3d.toInt() else 0xfff3eef5.toInt())
    (batteryRow.value as TextView).text = when {
      // A negative percentage is unknown; color is green while charging, orange at 0–14% on
      // battery, light otherwise.
      batteryPct < 0 -> nav.getString(R.string.dash_unknown)
      charging -> nav.getString(R.string.dash_charging, batteryPct)
      else -> "$batteryPct%"
    }
    (batteryRow.value as TextView).setTextColor(
      if (charging) 0xff2ebd6b.toInt() else if (batteryPct in 0..14) 0xffff9a3d.toInt() else 0xfff3eef5.toInt()
    )
    (ramRow.value as TextView).text = if (freeRam >= 0) "%.1f GB".format(Locale.getDefault(), freeRam / 1024f) else nav.getString(R.string.dash_unknown)
    (cpuRow.value as TextView).text = if (device.appCpuPct >= 0) "${device.appCpuPct}%" else nav.getString(R.string.dash_unknown)

    // Uses the default ", " separator, so the key changes whenever the fixes or their order
    // change.
    val nextKey = evaluation.fixes.joinToString()
    if (nextKey != lastFixKey) {
      lastFixKey = nextKey
      fixList.removeAllViews()
      // The first fix is styled as the primary button and the rest as secondary.
      evaluation.fixes.forEachIndexed { index, level ->
        val style = if (index == 0) ButtonStyle.PRIMARY else ButtonStyle.SECONDARY
        when (level) {
          // HIGH adds only a two-line hint text, with no button to press.
          QualityLevel.HIGH -> fixList.addView(
            factory.createTextView(12f, 0xffb1a6b8.toInt(), maxLines = 2).apply {
              text = nav.getString(R.string.dash_fix_plug)
            }
          )
          // MEDIUM and LOW each add a full-width button wired to LambdaAction with this panel and
          // codes 1 and 0.
          QualityLevel.MEDIUM -> fixList.addView(
            factory.createButton(nav.getString(R.string.dash_fix_camera), style, 0, LambdaAction(this, 1)),
            DashViewFactory.fullWidthParams()
          )
          QualityLevel.LOW -> fixList.addView(
            factory.createButton(nav.getString(R.string.dash_fix_lower), style, 0, LambdaAction(this, 0)),
            DashViewFactory.fullWidthParams()
          )
        }
      }
    }
    // Visibility is set on every refresh, even when the rebuild above was skipped.
    fixList.visibility = if (evaluation.fixes.isEmpty()) View.GONE else View.VISIBLE
  }

  /**
   * Builds one row: a 16dp icon, a weighted label and a right-aligned value view; MetricRow keeps
   * the row and the value view so refresh can write to it.
   */
  private fun buildMetricRow(iconRes: Int, labelRes: Int): MetricRow {
    val factory = nav.factory
    val labelView = factory.createTextView(12f, 0xfff3eef5.toInt()).apply {
      gravity = Gravity.END
      // Tabular figures keep digits the same width, so changing numbers don't shift the
      // right-aligned text.
      fontFeatureSettings = "tnum"
    }
    return MetricRow(factory.createHorizontalRow(8).apply {
      setPadding(factory.dpToPx(2), factory.dpToPx(8), factory.dpToPx(2), factory.dpToPx(8))
      addView(factory.createIcon(iconRes, 0xff7d7286.toInt(), 16))
      addView(factory.createLabelView(true, 0xffb1a6b8.toInt(), 12f, 2).also {
        it.text = nav.getString(labelRes)
      }, factory.weightedParams())
      addView(labelView)
    }, labelView)
  }

  /**
   * Stacks rows in a rounded card, putting a 1dp divider before every row except the first.
   */
  private fun buildRowGroup(vararg rows: MetricRow): LinearLayout {
    val factory = nav.factory
    return factory.createPaddedColumn().apply {
      setPadding(factory.dpToPx(10), factory.dpToPx(2), factory.dpToPx(10), factory.dpToPx(2))
      background = factory.createRoundedDrawable(0xff221c28.toInt(), 14)
      rows.forEachIndexed { index, row ->
        if (index > 0) {
          // Storing the divider in the row lets refresh hide it together with the row; the first
          // row's divider stays unset.
          addView(View(factory.context).apply { setBackgroundColor(0xff16121a.toInt()) }.also { row.divider = it },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dpToPx(1)))
        }
        addView(row.layout as LinearLayout, DashViewFactory.fullWidthParams())
      }
    }
  }

  /**
   * formatMbps divides by 1000 in the default locale, so 2500 kbps gives "2.5" (or "2,5" where a
   * comma is the decimal mark); refresh shows "2.5 / 4.0 Mbps" when a target is known, else "2.5
   * Mbps".
   */
  companion object {
    // Formats a kbps value as Mbps with one decimal
    @JvmStatic
    fun formatMbps(kbps: Int): String = "%.1f".format(Locale.getDefault(), kbps / 1000f)
  }
}

package app.dashboard

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** One row of the health page's metric groups: its [layout], the [value] text and the [divider] drawn above it (none for a group's first row). */
class MetricRow(val layout: LinearLayout, val value: TextView) {
    var divider: View? = null
}

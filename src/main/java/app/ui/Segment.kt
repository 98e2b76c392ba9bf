package app.ui

import androidx.annotation.StringRes
import com.dalnetix.lily.live.R

/**
 * A single-choice segmented control over [options]. [showsWhen] maps a field key to the option
 * value that shows it; the field is shown only while that option is selected.
 */
internal data class Segment(
    val options: List<Option>,
    val showsWhen: Map<String, String>,
    override val key: String = "comment_mode",
    @StringRes override val label: Int = R.string.lf_f_comment_mode,
) : FormField

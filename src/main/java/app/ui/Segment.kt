package app.ui

import androidx.annotation.StringRes
import com.dalnetix.lily.live.R

/**
 * A single-choice segmented control over [options]. [showsWhen] maps an option value to the
 * keys of the fields shown only while that option is selected.
 */
internal data class Segment(
    override val key: String = "comment_mode",
    @StringRes override val label: Int = R.string.lf_f_comment_mode,
    val options: List<String>,
    val showsWhen: Map<String, Set<String>>,
) : FormField

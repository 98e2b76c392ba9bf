/*
 * Wraps binding inflation as a plain (LayoutInflater) -> binding function object that callers can
 * pass around.
 */
package app.garvavex

import android.view.LayoutInflater
import com.dalnetix.lily.live.databinding.ActivityGameLayoutEditorBinding

/** Inflates the layout editor's view binding. */
object GameLayoutEditorInflater : (LayoutInflater) -> ActivityGameLayoutEditorBinding {
    override fun invoke(inflater: LayoutInflater): ActivityGameLayoutEditorBinding =
        ActivityGameLayoutEditorBinding.inflate(inflater)
}

/*
 * Decides whether the end screen's right column is shown, looking up its views by id on each call.
 * The column is visible when the strip is visible, or else when the passed flag is true (ids 0 and
 * any other) or the saved video block is visible (ids 1 and 2).
 */
package com.dalnetix.lily.live.services

import android.view.View
import com.dalnetix.lily.live.R
import app.binding.EndStreamBinding

class EndScreenVisibility(private val binding: EndStreamBinding, private val `$caseId`: Int) : (Boolean) -> Unit {

    override operator fun invoke(showRightColumn: Boolean) {
        when (`$caseId`) {
            0 -> {
                // A missing column ends the call unchanged, and a missing strip counts as hidden
                // because the null safe-call result never equals VISIBLE.
                val rightColumn = binding.root.findViewById<View>(R.id.endRightColumn) ?: return
                val twitchVisible = binding.root.findViewById<View>(R.id.selmeRelStrip)?.visibility == View.VISIBLE
                // For example, a false flag with the strip visible keeps the column visible, and
                // both off gives GONE, which frees its layout space.
                rightColumn.visibility = if (showRightColumn || twitchVisible) View.VISIBLE else View.GONE
            }

            1 -> {
                // The argument is ignored here, and the saved block's current visibility takes its
                // place. If the block is missing, nothing changes.
                val savedBlock = binding.root.findViewById<View>(R.id.savedVideoBlock) ?: return
                val setVisible = savedBlock.visibility == View.VISIBLE
                val rightColumn = binding.root.findViewById<View>(R.id.endRightColumn) ?: return
                val twitchVisible = binding.root.findViewById<View>(R.id.selmeRelStrip)?.visibility == View.VISIBLE
                rightColumn.visibility = if (setVisible || twitchVisible) View.VISIBLE else View.GONE
            }

            2 -> {
                val savedBlock = binding.root.findViewById<View>(R.id.savedVideoBlock) ?: return
                val savedVisible = savedBlock.visibility == View.VISIBLE
                val rightColumn = binding.root.findViewById<View>(R.id.endRightColumn) ?: return
                val twitchVisible = binding.root.findViewById<View>(R.id.selmeRelStrip)?.visibility == View.VISIBLE
                rightColumn.visibility = if (savedVisible || twitchVisible) View.VISIBLE else View.GONE
            }

            else -> {
                val rightColumn = binding.root.findViewById<View>(R.id.endRightColumn) ?: return
                val twitchVisible = binding.root.findViewById<View>(R.id.selmeRelStrip)?.visibility == View.VISIBLE
                rightColumn.visibility = if (showRightColumn || twitchVisible) View.VISIBLE else View.GONE
            }
        }
    }
}

/*
 * Dispatches a view click to one behaviour chosen by the integer action fixed at construction,
 * casting target to the type that action expects. Actions 0 and 10 edit per-group track overrides
 * on a track selection view and then call its a(). Actions 1, 6 and 8 start or finish activities,
 * and 2 to 5 forward the click to a dialog, sheet, panel or color palette. Action 7 handles back
 * navigation in an image screen, action 9 requests permissions, and any other value clicks target
 * as a Preference. If target's real type does not match the action, the cast throws
 * ClassCastException when the view is clicked.
 */
package app.ui.adapters

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.view.View
import android.widget.CheckedTextView

import androidx.preference.Preference

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.GDPRResultActivity
import com.dalnetix.lily.live.activities.ImageActivity
import com.dalnetix.lily.live.activities.ManageYouTubeVideo
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.main.MainActivity
import com.dalnetix.lily.live.fragments.GridviewImageFragment
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList

import app.live.ui.SelectImageFragment

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import io.bidmachine.media3.ui.TrackSelectionView

import app.ui6.PermissionClickListener

import colorpicker.ColorPickListener
import colors.ColorPalette
import androidx.core.app.ActivityCompat as PermissionCompat
import dialogs.DialogController
import panels.ToolPanel
import panels.ToolPanelCallback
import playback.TrackOverride
import resources.TrackTag
import sheets.OptionsCallback
import sheets.OptionsSheet

/**
 * The caller must pair target with a matching action; one listener instance always runs the same
 * branch because action never changes.
 */
class ActionClickListener(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                (target as TrackSelectionView).apply {
                    // Every clear, put and remove in this branch goes through
                    // trackSelectionOverrides, which is read once from h.
                    val trackSelectionOverrides = h
                    // Tapping d sets m and tapping e clears it; both drop every override, so
                    // neither leaves any per-group selection behind.
                    if (view === d) {
                        m = true
                        trackSelectionOverrides.clear()
                    } else if (view === e) {
                        m = false
                        trackSelectionOverrides.clear()
                    } else {
                        // Any other view is treated as a track row, so its tag must carry the
                        // group and the track index, or the !! throws.
                        m = false
                        val tag = view.getTag()!!
                        val trackSelection = tag as FlagStore
                        val trackGroup = trackSelection.groupInfo
                        val trackIndex = trackSelection.trackIndex
                        // A missing entry for the group means no track of that group is chosen
                        // yet, so a fresh single-track override is started.
                        val override = trackSelectionOverrides[trackGroup.group] as TrackOverride?
                        if (override == null) {
                            // When j is false only one group may hold an override, so entries for
                            // other groups are dropped first; when j is true they are kept.
                            if (!j && trackSelectionOverrides.size > 0) {
                                trackSelectionOverrides.clear()
                            }
                            trackSelectionOverrides.put(
                                trackGroup.group, TrackOverride(
                                    trackGroup.group, ImmutableList.of(
                                        trackIndex
                                    )
                                )
                            )
                        } else {
                            // The indices are copied into a mutable list because a new
                            // TrackOverride is built from them rather than editing the old one.
                            val trackIndices: ArrayList<Int> =
                                java.util.ArrayList(override.trackIndices)
                            val isCurrentlySelected = (view as CheckedTextView).isChecked
                            val isAdaptiveAllowed: Boolean =
                                i && trackGroup.adaptiveSupported
                            // A checked row can only be unchecked when several tracks may coexist
                            // in the group, or when j is set and g has more than one entry;
                            // otherwise tapping a checked row changes nothing.
                            val isUpdate = isAdaptiveAllowed ||
                                    j && g.size > 1
                            // Example: with indices [0, 2] and isAdaptiveAllowed true, tapping
                            // checked track 2 leaves [0]; tapping track 0 next empties the list,
                            // so the group's entry is removed.
                            if (isCurrentlySelected && isUpdate) {
                                // Remove the track from the override.
                                trackIndices.remove(trackIndex)
                                if (trackIndices.isEmpty()) {
                                    // The last track has been removed, so remove the override entirely.
                                    trackSelectionOverrides.remove(trackGroup.group)
                                } else {
                                    trackSelectionOverrides.put(
                                        trackGroup.group,
                                        TrackOverride(
                                            trackGroup.group,
                                            trackIndices
                                        )
                                    )
                                }
                            } else if (!isCurrentlySelected) {
                                // Example for an unchecked row: with [0], tapping track 1 gives
                                // [0, 1] when isAdaptiveAllowed is true, and just [1] when it is
                                // false.
                                if (isAdaptiveAllowed) {
                                    // Add the track to the override.
                                    trackIndices.add(trackIndex)
                                    trackSelectionOverrides.put(
                                        trackGroup.group,
                                        TrackOverride(
                                            trackGroup.group,
                                            trackIndices
                                        )
                                    )
                                } else {
                                    // Replace the existing override.
                                    trackSelectionOverrides.put(
                                        trackGroup.group,
                                        TrackOverride(
                                            trackGroup.group,
                                            ImmutableList.of(trackIndex)
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // a() runs after every path in this branch, including taps that changed no
                    // override.
                    a()
                }
            }

            1 -> {
                val activity = target as MainActivity
                // MainActivity is not finished here, so it stays below VipComposeActivity.
                val removeAdsIntent = Intent(activity, VipComposeActivity::class.java)
                activity.startActivity(removeAdsIntent)
            }

            2 -> {
                val t = target as DialogController
                var msg: Message? = null
                // The tapped view is matched against the three buttons; a button with a null
                // message, or a view matching none of them, sends no button message.
                if (view === t.button1 && t.message1 != null) {
                    // Message.obtain sends a copy, so the stored message can be sent again on a
                    // later tap.
                    msg = Message.obtain(t.message1)
                } else if (view === t.button2 && t.message2 != null) {
                    msg = Message.obtain(t.message2)
                } else if (view === t.button3 && t.message3 != null) {
                    msg = Message.obtain(t.message3)
                }
                msg?.sendToTarget()
                // Sent on every click, after any button message, so the handler always receives
                // what code 1 with the dialog.
                t.handler.obtainMessage(1, t.dialog).sendToTarget()
            }

            3 -> {
                // With a null callback the tap does nothing.
                val bottomSheetDialog: OptionsCallback? = (target as OptionsSheet).callback
                bottomSheetDialog?.onOptionClick()
            }

            4 -> {
                val style: ToolPanelCallback? = (target as ToolPanel).callback
                style?.onPanelClick()
            }

            5 -> {
                val adapter = (target as ColorPalette).options
                // The clicked view's tag must be an Int index into colors; an index at or past the
                // end is ignored.
                val position = view.tag as Int
                if (position < (adapter.colors as List<*>).size) {
                    val colorCode =
                        if (position < (adapter.colors as List<*>).size) {
                            (adapter.colors as List<*>)[position] as String
                        } else {
                            adapter.defaultColor as String
                        }
                    (adapter.listener as ColorPickListener?)?.onColorPicked(Color.parseColor(colorCode), colorCode)
                }

            }

            6 -> {
                val activity = target as GDPRResultActivity
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                // Finishing after the start removes GDPRResultActivity from the back stack, so
                // back from MainActivity does not return to it.
                activity.finish()
            }

            7 -> {
                val activity = target as ImageActivity
                // The fragment in fragment_container decides the result: SelectImageFragment
                // closes the activity, GridviewImageFragment only pops fragmentStack, and any
                // other fragment or none leaves the tap without effect.
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (fragment is SelectImageFragment) {
                    activity.finish()
                } else if (fragment is GridviewImageFragment) {
                    activity.fragmentStack.popBackStack()
                }
            }

            8 -> {
                val activity = target as ManageYouTubeVideo
                // When other activities sit below it in the task, finishing returns to them; as
                // task root it starts HomeActivity first, so finishing does not leave the task
                // empty.
                if (!activity.isTaskRoot) {
                    activity.finish()
                } else {
                    val intent = Intent(activity, HomeActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            9 -> {
                // Both permissions are requested in one call with request code 10, which the
                // activity's permission result handling has to match.
                PermissionCompat.requestPermissions(
                    (target as PermissionClickListener).activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO),
                    10
                )
            }

            // Same selection rules as action 0, applied to the androidx.media3 TrackSelectionView
            // with TrackSelectionOverride entries.
            10 -> {
                // Once target is cast here, Kotlin smart-casts it, so target.d, target.m, target.j
                // and the rest are read below without further casts.
                val h = (target as androidx.media3.ui.TrackSelectionView).h
                if (view === target.d) {
                    target.m = true
                    h.clear()
                } else if (view === target.e) {
                    target.m = false
                    h.clear()
                } else {
                    target.m = false
                    // Preconditions.checkNotNull throws NullPointerException for an untagged row,
                    // and the tag must be a TrackTag.
                    val trackSelection = Preconditions.checkNotNull(view.getTag()) as TrackTag
                    val trackGroup: Tracks.Group = trackSelection.groupInfo
                    val trackIndex = trackSelection.trackIndex
                    val override = h.get(trackGroup.group) as TrackSelectionOverride?
                    if (override == null) {
                        // As in action 0, when j is false starting an override in a new group
                        // discards the overrides of every other group.
                        if (!target.j && !h.isEmpty()) {
                            h.clear()
                        }
                        // Start new override.
                        h[trackGroup.group] = TrackSelectionOverride(trackGroup.group, ImmutableList.of(trackIndex))
                    } else {
                        val trackIndices: ArrayList<Int> =
                            java.util.ArrayList(override.trackIndices)
                        val isCurrentlySelected = (view as CheckedTextView).isChecked
                        val isAdaptiveAllowed = target.i && trackGroup.adaptiveSupported
                        val isUpdate = isAdaptiveAllowed || target.j && target.g.size > 1
                        if (isCurrentlySelected && isUpdate) {
                            // Remove the track from the override.
                            trackIndices.remove(trackIndex)
                            if (trackIndices.isEmpty()) {
                                // The last track has been removed, so remove the override entirely.
                                h.remove(trackGroup.group)
                            } else {
                                // Keyed assignment on h replaces any override already stored for
                                // the group.
                                h[trackGroup.group] = TrackSelectionOverride(
                                    trackGroup.group,
                                    trackIndices
                                )
                            }
                        } else if (!isCurrentlySelected) {
                            if (isAdaptiveAllowed) {
                                // Add the track to the override.
                                trackIndices.add(trackIndex)
                                h[trackGroup.group] = TrackSelectionOverride(
                                    trackGroup.group,
                                    trackIndices
                                )
                            } else {
                                // Replace the existing override.
                                h[trackGroup.group] = TrackSelectionOverride(
                                    trackGroup.group,
                                    ImmutableList.of(trackIndex)
                                )
                            }
                        }
                    }
                }
                // Called after every path, whether or not h changed.
                target.a()
            }

            else -> {
                (target as Preference).performClick()
            }
        }
    }
}

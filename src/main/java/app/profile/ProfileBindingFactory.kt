/*
 * Inflates the profile screen layout and wraps its views in a FragmentProfileBinding, failing at
 * once when any required view id is absent. The object is a function of inflater, parent and
 * attach flag, so it can be passed as a value where a function of that shape is expected. invoke
 * inflates without attaching, optionally adds the root to the container, then looks up each view
 * by id. Any lookup that yields null goes through missingId, which throws with the resource name.
 * Each call inflates a new view tree.
 */
package app.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.binding.FragmentProfileBinding
import com.dalnetix.lily.live.R

object ProfileBindingFactory : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentProfileBinding> {
    /**
     * A true attachToRoot needs a non-null container, since container!! throws
     * NullPointerException when it is null.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentProfileBinding {
        // Inflating with false returns the layout root itself, so the NestedScrollView cast below
        // applies to that root and not to the container; the container only supplies layout params
        // here.
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        if (attachToRoot) {
            // Adding the view after inflation has the same effect as attaching during inflate, but
            // keeps root pointing at the layout root rather than the parent.
            container!!.addView(root)
        }
        // The arguments are positional, so their order must match the FragmentProfileBinding
        // constructor. The cast throws ClassCastException if the layout root is not a
        // NestedScrollView. Each elvis turns a null lookup into a thrown error.
        return FragmentProfileBinding(
            root as NestedScrollView,
            root.findViewById(R.id.accountPlatforms) ?: missingId(root, R.id.accountPlatforms),
            root.findViewById(R.id.btnGoLive) ?: missingId(root, R.id.btnGoLive),
            root.findViewById(R.id.btnPro) ?: missingId(root, R.id.btnPro),
            root.findViewById(R.id.btnShareStats) ?: missingId(root, R.id.btnShareStats),
            run {
                // These views must exist but are not kept in the binding.
                root.findViewById<LinearLayout>(R.id.cardLives) ?: missingId(root, R.id.cardLives)
                root.findViewById<LinearLayout>(R.id.cardPro) ?: missingId(root, R.id.cardPro)
                root.findViewById<LinearLayout>(R.id.content) ?: missingId(root, R.id.content)
                // run yields its last expression, so this groupDiscover lookup is the value passed
                // in this constructor position; the three lookups above it only have to succeed.
                root.findViewById<LinearLayout>(R.id.groupDiscover) ?: missingId(root, R.id.groupDiscover)
            },
            root.findViewById(R.id.groupEmpty) ?: missingId(root, R.id.groupEmpty),
            root.findViewById(R.id.groupRecent) ?: missingId(root, R.id.groupRecent),
            root.findViewById(R.id.groupStats) ?: missingId(root, R.id.groupStats),
            root.findViewById(R.id.ivAvatar) ?: missingId(root, R.id.ivAvatar),
            root.findViewById(R.id.milestones) ?: missingId(root, R.id.milestones),
            root.findViewById(R.id.recentList) ?: missingId(root, R.id.recentList),
            root.findViewById(R.id.rowAccounts) ?: missingId(root, R.id.rowAccounts),
            root.findViewById(R.id.rowDiscover) ?: missingId(root, R.id.rowDiscover),
            root.findViewById(R.id.rowInformation) ?: missingId(root, R.id.rowInformation),
            root.findViewById(R.id.rowLanguage) ?: missingId(root, R.id.rowLanguage),
            root.findViewById(R.id.rowRate) ?: missingId(root, R.id.rowRate),
            root.findViewById(R.id.rowReminder) ?: missingId(root, R.id.rowReminder),
            root.findViewById(R.id.rowSaved) ?: missingId(root, R.id.rowSaved),
            root.findViewById(R.id.rowSchedule) ?: missingId(root, R.id.rowSchedule),
            root.findViewById(R.id.rowShareApp) ?: missingId(root, R.id.rowShareApp),
            root.findViewById(R.id.rowShorts) ?: missingId(root, R.id.rowShorts),
            root.findViewById(R.id.switchReminder) ?: missingId(root, R.id.switchReminder),
            root.findViewById(R.id.tvAccountsCount) ?: missingId(root, R.id.tvAccountsCount),
            root.findViewById(R.id.tvAccountsSub) ?: missingId(root, R.id.tvAccountsSub),
            root.findViewById(R.id.tvAllLives) ?: missingId(root, R.id.tvAllLives),
            root.findViewById(R.id.tvDiscoverSub) ?: missingId(root, R.id.tvDiscoverSub),
            root.findViewById(R.id.tvDiscoverTitle) ?: missingId(root, R.id.tvDiscoverTitle),
            root.findViewById(R.id.tvHours) ?: missingId(root, R.id.tvHours),
            root.findViewById(R.id.tvInitial) ?: missingId(root, R.id.tvInitial),
            root.findViewById(R.id.tvLanguage) ?: missingId(root, R.id.tvLanguage),
            root.findViewById(R.id.tvLives) ?: missingId(root, R.id.tvLives),
            root.findViewById(R.id.tvMilestonesCount) ?: missingId(root, R.id.tvMilestonesCount),
            root.findViewById(R.id.tvName) ?: missingId(root, R.id.tvName),
            root.findViewById(R.id.tvPeak) ?: missingId(root, R.id.tvPeak),
            root.findViewById(R.id.tvPlan) ?: missingId(root, R.id.tvPlan),
            root.findViewById(R.id.tvProSub) ?: missingId(root, R.id.tvProSub),
            root.findViewById(R.id.tvProTitle) ?: missingId(root, R.id.tvProTitle),
            root.findViewById(R.id.tvReminderSub) ?: missingId(root, R.id.tvReminderSub),
            root.findViewById(R.id.tvSavedSub) ?: missingId(root, R.id.tvSavedSub),
            root.findViewById(R.id.tvScheduleCount) ?: missingId(root, R.id.tvScheduleCount),
            root.findViewById(R.id.tvScheduleSub) ?: missingId(root, R.id.tvScheduleSub),
            root.findViewById(R.id.tvShortsSub) ?: missingId(root, R.id.tvShortsSub),
            root.findViewById(R.id.tvStreak) ?: missingId(root, R.id.tvStreak),
            root.findViewById(R.id.tvStreakSub) ?: missingId(root, R.id.tvStreakSub),
            root.findViewById(R.id.tvVersion) ?: missingId(root, R.id.tvVersion),
            root.findViewById(R.id.tvWeek) ?: missingId(root, R.id.tvWeek),
            root.findViewById(R.id.unlocks) ?: missingId(root, R.id.unlocks),
            root.findViewById(R.id.weekBar) ?: missingId(root, R.id.weekBar)
        )
    }

    /**
     * The Nothing return type lets this call stand on the right of the elvis operator for any view
     * type, because Nothing is a subtype of every type.
     */
    private fun missingId(root: View, id: Int): Nothing {
        // getResourceName gives the full package, type and entry name for the message; it throws
        // Resources.NotFoundException if the id itself is unknown.
        val missing = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missing")
    }
}

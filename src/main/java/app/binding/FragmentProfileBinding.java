package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import app.coroutines.ViewFinder;
import app.profile.ProfileBindingFactory;
import com.dalnetix.lily.live.R;

/**
 * The views of fragment_profile, built by ProfileBindingFactory (constructor order = its ids), under the names
 * ProfileFragment reads. Each field's comment names its id where the two differ. The four views the factory does
 * not pass (the settings button, the streak and pro cards, the history row) are looked up here.
 */
public final class FragmentProfileBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;
    /** id accountPlatforms */
    @NonNull
    public final LinearLayout platformLogos;
    /** id btnGoLive */
    @NonNull
    public final TextView btnConnect;
    @NonNull
    public final TextView btnPro;
    @NonNull
    public final TextView btnShareStats;
    /** id groupDiscover */
    @NonNull
    public final LinearLayout discoverCard;
    /** id groupEmpty */
    @NonNull
    public final LinearLayout statsEmpty;
    /** id groupRecent */
    @NonNull
    public final LinearLayout recentSection;
    /** id groupStats */
    @NonNull
    public final LinearLayout statsContent;
    @NonNull
    public final ImageView ivAvatar;
    /** id milestones */
    @NonNull
    public final LinearLayout milestoneList;
    @NonNull
    public final LinearLayout recentList;
    /** id rowAccounts */
    @NonNull
    public final LinearLayout accountsRow;
    /** id rowDiscover */
    @NonNull
    public final LinearLayout discoverRow;
    /** id rowInformation */
    @NonNull
    public final LinearLayout aboutRow;
    /** id rowLanguage */
    @NonNull
    public final LinearLayout languageRow;
    /** id rowRate */
    @NonNull
    public final LinearLayout rateRow;
    /** id rowReminder */
    @NonNull
    public final LinearLayout reminderRow;
    /** id rowSaved */
    @NonNull
    public final LinearLayout savedRow;
    /** id rowSchedule */
    @NonNull
    public final LinearLayout scheduleRow;
    /** id rowShareApp */
    @NonNull
    public final LinearLayout shareAppRow;
    /** id rowShorts */
    @NonNull
    public final LinearLayout shortsRow;
    /** id switchReminder */
    @NonNull
    public final SwitchCompat reminderSwitch;
    /** id tvAccountsCount */
    @NonNull
    public final TextView tvAccountCount;
    /** id tvAccountsSub */
    @NonNull
    public final TextView tvAccounts;
    /** id tvAllLives */
    @NonNull
    public final TextView btnSeeAllRecent;
    @NonNull
    public final TextView tvDiscoverSub;
    @NonNull
    public final TextView tvDiscoverTitle;
    @NonNull
    public final TextView tvHours;
    @NonNull
    public final TextView tvInitial;
    @NonNull
    public final TextView tvLanguage;
    /** id tvLives */
    @NonNull
    public final TextView tvLiveCount;
    @NonNull
    public final TextView tvMilestonesCount;
    @NonNull
    public final TextView tvName;
    /** id tvPeak */
    @NonNull
    public final TextView tvPeakViewers;
    @NonNull
    public final TextView tvPlan;
    @NonNull
    public final TextView tvProSub;
    @NonNull
    public final TextView tvProTitle;
    /** id tvReminderSub */
    @NonNull
    public final TextView tvReminderStatus;
    @NonNull
    public final TextView tvSavedSub;
    /** id tvScheduleCount */
    @NonNull
    public final TextView tvScheduledCount;
    @NonNull
    public final TextView tvScheduleSub;
    @NonNull
    public final TextView tvShortsSub;
    @NonNull
    public final TextView tvStreak;
    @NonNull
    public final TextView tvStreakSub;
    @NonNull
    public final TextView tvVersion;
    /** id tvWeek */
    @NonNull
    public final TextView tvWeekCount;
    /** id unlocks */
    @NonNull
    public final LinearLayout unlockList;
    /** id weekBar */
    @NonNull
    public final LinearLayout weekRow;
    /** id btnSettings */
    @NonNull
    public final View btnSettings;

    /** id cardLives: the card with the streak, the week and the totals */
    @NonNull
    public final View streakCard;

    /** id cardPro: the card with the plan and the unlocks */
    @NonNull
    public final View unlockRow;

    /** id rowHistory */
    @NonNull
    public final View historyRow;
    public FragmentProfileBinding(
            @NonNull NestedScrollView rootView,
            @NonNull LinearLayout platformLogos,
            @NonNull TextView btnConnect,
            @NonNull TextView btnPro,
            @NonNull TextView btnShareStats,
            @NonNull LinearLayout discoverCard,
            @NonNull LinearLayout statsEmpty,
            @NonNull LinearLayout recentSection,
            @NonNull LinearLayout statsContent,
            @NonNull ImageView ivAvatar,
            @NonNull LinearLayout milestoneList,
            @NonNull LinearLayout recentList,
            @NonNull LinearLayout accountsRow,
            @NonNull LinearLayout discoverRow,
            @NonNull LinearLayout aboutRow,
            @NonNull LinearLayout languageRow,
            @NonNull LinearLayout rateRow,
            @NonNull LinearLayout reminderRow,
            @NonNull LinearLayout savedRow,
            @NonNull LinearLayout scheduleRow,
            @NonNull LinearLayout shareAppRow,
            @NonNull LinearLayout shortsRow,
            @NonNull SwitchCompat reminderSwitch,
            @NonNull TextView tvAccountCount,
            @NonNull TextView tvAccounts,
            @NonNull TextView btnSeeAllRecent,
            @NonNull TextView tvDiscoverSub,
            @NonNull TextView tvDiscoverTitle,
            @NonNull TextView tvHours,
            @NonNull TextView tvInitial,
            @NonNull TextView tvLanguage,
            @NonNull TextView tvLiveCount,
            @NonNull TextView tvMilestonesCount,
            @NonNull TextView tvName,
            @NonNull TextView tvPeakViewers,
            @NonNull TextView tvPlan,
            @NonNull TextView tvProSub,
            @NonNull TextView tvProTitle,
            @NonNull TextView tvReminderStatus,
            @NonNull TextView tvSavedSub,
            @NonNull TextView tvScheduledCount,
            @NonNull TextView tvScheduleSub,
            @NonNull TextView tvShortsSub,
            @NonNull TextView tvStreak,
            @NonNull TextView tvStreakSub,
            @NonNull TextView tvVersion,
            @NonNull TextView tvWeekCount,
            @NonNull LinearLayout unlockList,
            @NonNull LinearLayout weekRow) {
        this.rootView = rootView;
        this.platformLogos = platformLogos;
        this.btnConnect = btnConnect;
        this.btnPro = btnPro;
        this.btnShareStats = btnShareStats;
        this.discoverCard = discoverCard;
        this.statsEmpty = statsEmpty;
        this.recentSection = recentSection;
        this.statsContent = statsContent;
        this.ivAvatar = ivAvatar;
        this.milestoneList = milestoneList;
        this.recentList = recentList;
        this.accountsRow = accountsRow;
        this.discoverRow = discoverRow;
        this.aboutRow = aboutRow;
        this.languageRow = languageRow;
        this.rateRow = rateRow;
        this.reminderRow = reminderRow;
        this.savedRow = savedRow;
        this.scheduleRow = scheduleRow;
        this.shareAppRow = shareAppRow;
        this.shortsRow = shortsRow;
        this.reminderSwitch = reminderSwitch;
        this.tvAccountCount = tvAccountCount;
        this.tvAccounts = tvAccounts;
        this.btnSeeAllRecent = btnSeeAllRecent;
        this.tvDiscoverSub = tvDiscoverSub;
        this.tvDiscoverTitle = tvDiscoverTitle;
        this.tvHours = tvHours;
        this.tvInitial = tvInitial;
        this.tvLanguage = tvLanguage;
        this.tvLiveCount = tvLiveCount;
        this.tvMilestonesCount = tvMilestonesCount;
        this.tvName = tvName;
        this.tvPeakViewers = tvPeakViewers;
        this.tvPlan = tvPlan;
        this.tvProSub = tvProSub;
        this.tvProTitle = tvProTitle;
        this.tvReminderStatus = tvReminderStatus;
        this.tvSavedSub = tvSavedSub;
        this.tvScheduledCount = tvScheduledCount;
        this.tvScheduleSub = tvScheduleSub;
        this.tvShortsSub = tvShortsSub;
        this.tvStreak = tvStreak;
        this.tvStreakSub = tvStreakSub;
        this.tvVersion = tvVersion;
        this.tvWeekCount = tvWeekCount;
        this.unlockList = unlockList;
        this.weekRow = weekRow;
        this.btnSettings = ViewFinder.<View>findChildViewById(R.id.btnSettings, rootView);
        this.streakCard = ViewFinder.<View>findChildViewById(R.id.cardLives, rootView);
        this.unlockRow = ViewFinder.<View>findChildViewById(R.id.cardPro, rootView);
        this.historyRow = ViewFinder.<View>findChildViewById(R.id.rowHistory, rootView);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ProfileBindingFactory.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}

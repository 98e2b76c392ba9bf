package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The end-of-stream summary block (endSummary) inside the end screen: duration, quality and platforms.
 */
public final class EndSummaryViews implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnSummaryKeep;

    @NonNull
    public final TextView btnSummaryUseAuto;

    @NonNull
    public final LinearLayout layoutSummaryPlatforms;

    @NonNull
    public final LinearLayout layoutSummaryQuality;

    @NonNull
    public final LinearLayout layoutSummaryStats;

    @NonNull
    public final LinearLayout layoutSummarySuggest;

    @NonNull
    public final HorizontalScrollView scrollSummaryPlatforms;

    @NonNull
    public final TextView tvSummaryDuration;

    @NonNull
    public final TextView tvSummaryDurationLabel;

    @NonNull
    public final TextView tvSummaryQuality;

    @NonNull
    public final View vSummaryQualityDot;

    public EndSummaryViews(@NonNull LinearLayout root, @NonNull TextView btnSummaryKeep, @NonNull TextView btnSummaryUseAuto, @NonNull LinearLayout layoutSummaryPlatforms, @NonNull LinearLayout layoutSummaryQuality, @NonNull LinearLayout layoutSummaryStats, @NonNull LinearLayout layoutSummarySuggest, @NonNull HorizontalScrollView scrollSummaryPlatforms, @NonNull TextView tvSummaryDuration, @NonNull TextView tvSummaryDurationLabel, @NonNull TextView tvSummaryQuality, @NonNull View vSummaryQualityDot) {
        this.root = root;
        this.btnSummaryKeep = btnSummaryKeep;
        this.btnSummaryUseAuto = btnSummaryUseAuto;
        this.layoutSummaryPlatforms = layoutSummaryPlatforms;
        this.layoutSummaryQuality = layoutSummaryQuality;
        this.layoutSummaryStats = layoutSummaryStats;
        this.layoutSummarySuggest = layoutSummarySuggest;
        this.scrollSummaryPlatforms = scrollSummaryPlatforms;
        this.tvSummaryDuration = tvSummaryDuration;
        this.tvSummaryDurationLabel = tvSummaryDurationLabel;
        this.tvSummaryQuality = tvSummaryQuality;
        this.vSummaryQualityDot = vSummaryQualityDot;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}

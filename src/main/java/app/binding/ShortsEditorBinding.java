/*
 * Binds the short-video editor screen. inflate builds the editor layout without a parent and looks
 * up each named view by id, and the constructor stores each view in a public final field for the
 * editor code to use. Fields, constructor parameters and inflate arguments all list the views in
 * the same alphabetical order of their ids, after the root. getRoot returns the ConstraintLayout
 * root so the caller can attach it as the screen's content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.shorts.editor.SafeZoneOverlayView;
import com.dalnetix.lily.live.shorts.editor.ShortsTimelineView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import view.RootProvider;

public final class ShortsEditorBinding implements RootProvider {
    /**
     * The root of the inflated layout. It is the only view not found by id; inflate casts the
     * inflated root to it.
     */
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * From here on, each field must keep the same position as its constructor parameter and its
     * findViewById call in inflate. A view added out of order can compile and still bind the wrong
     * view, because many neighbours share a type.
     */
    @NonNull public final TextView btnCancelExport;
    @NonNull public final ImageView btnClose;
    @NonNull public final TextView btnExport;
    @NonNull public final ImageView btnSafeZone;
    @NonNull public final TextView btnVoiceDelete;
    @NonNull public final TextView btnVoiceRecord;
    /**
     * The only editable text field in the screen.
     */
    @NonNull public final EditText etText;
    @NonNull public final FrameLayout exportOverlay;
    @NonNull public final LinearLayout filterChoices;
    @NonNull public final ImageView ivFreezeFrame;
    @NonNull public final ImageView ivPlayState;
    @NonNull public final LinearLayout layoutChoices;
    @NonNull public final LinearLayout musicChoices;
    @NonNull public final FrameLayout panelContainer;
    /**
     * panelEffects and panelText are ScrollViews while the other panels are LinearLayouts, so code
     * that treats all panels alike must use their common ViewGroup type.
     */
    @NonNull public final ScrollView panelEffects;
    @NonNull public final LinearLayout panelLayout;
    @NonNull public final LinearLayout panelMusic;
    @NonNull public final ScrollView panelText;
    @NonNull public final LinearLayout panelTrim;
    @NonNull public final LinearLayout panelVoice;
    /**
     * A media3 PlayerView shows video only once a Player has been set on it; nothing in this
     * binding sets one.
     */
    @NonNull public final PlayerView playerView;
    @NonNull public final FrameLayout previewFrame;
    @NonNull public final SafeZoneOverlayView safeZone;
    @NonNull public final TextView segCrop;
    @NonNull public final TextView segFit;
    /**
     * The three Material sliders are separate views with no link between them here; any relation
     * between their values must be kept by the code that reads them.
     */
    @NonNull public final Slider sliderMusic;
    @NonNull public final Slider sliderOriginal;
    @NonNull public final Slider sliderVoice;
    @NonNull public final LinearLayout suggestChips;
    @NonNull public final FrameLayout suggestRow;
    @NonNull public final HorizontalScrollView suggestScroll;
    /**
     * The two MaterialSwitch fields expose a checked state, and that state is read from or set on
     * these views directly.
     */
    @NonNull public final MaterialSwitch switchProgress;
    @NonNull public final MaterialSwitch switchZoom;
    @NonNull public final LinearLayout tabEffects;
    @NonNull public final LinearLayout tabLayout;
    @NonNull public final LinearLayout tabMusic;
    @NonNull public final LinearLayout tabText;
    @NonNull public final LinearLayout tabTrim;
    @NonNull public final LinearLayout tabVoice;
    @NonNull public final LinearLayout textDurations;
    @NonNull public final LinearLayout textKinds;
    @NonNull public final LinearLayout textStyles;
    /**
     * A custom view typed by its own class, so its own methods are available without a cast.
     */
    @NonNull public final ShortsTimelineView timeline;
    @NonNull public final LinearLayout toolTabs;
    @NonNull public final LinearLayout trimChoices;
    @NonNull public final LinearLayout trimRow;
    /**
     * From here to the end, the fields are plain TextViews and must stay in the same alphabetical
     * position as their ids.
     */
    @NonNull public final TextView tvClipMeta;
    @NonNull public final TextView tvLayoutHint;
    @NonNull public final TextView tvLimit;
    @NonNull public final TextView tvMusicCredit;
    @NonNull public final TextView tvPosition;
    @NonNull public final TextView tvPreviewHint;
    @NonNull public final TextView tvSuggestStatus;
    @NonNull public final TextView tvVoiceHint;

    /**
     * Takes every view in the field order and performs no null or type checks. Two adjacent
     * same-typed arguments, such as segCrop and segFit, can be swapped without a compile error, so
     * callers must follow this order exactly.
     */
    public ShortsEditorBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView btnCancelExport, @NonNull ImageView btnClose, @NonNull TextView btnExport, @NonNull ImageView btnSafeZone, @NonNull TextView btnVoiceDelete, @NonNull TextView btnVoiceRecord, @NonNull EditText etText, @NonNull FrameLayout exportOverlay, @NonNull LinearLayout filterChoices, @NonNull ImageView ivFreezeFrame, @NonNull ImageView ivPlayState, @NonNull LinearLayout layoutChoices, @NonNull LinearLayout musicChoices, @NonNull FrameLayout panelContainer, @NonNull ScrollView panelEffects, @NonNull LinearLayout panelLayout, @NonNull LinearLayout panelMusic, @NonNull ScrollView panelText, @NonNull LinearLayout panelTrim, @NonNull LinearLayout panelVoice, @NonNull PlayerView playerView, @NonNull FrameLayout previewFrame, @NonNull SafeZoneOverlayView safeZone, @NonNull TextView segCrop, @NonNull TextView segFit, @NonNull Slider sliderMusic, @NonNull Slider sliderOriginal, @NonNull Slider sliderVoice, @NonNull LinearLayout suggestChips, @NonNull FrameLayout suggestRow, @NonNull HorizontalScrollView suggestScroll, @NonNull MaterialSwitch switchProgress, @NonNull MaterialSwitch switchZoom, @NonNull LinearLayout tabEffects, @NonNull LinearLayout tabLayout, @NonNull LinearLayout tabMusic, @NonNull LinearLayout tabText, @NonNull LinearLayout tabTrim, @NonNull LinearLayout tabVoice, @NonNull LinearLayout textDurations, @NonNull LinearLayout textKinds, @NonNull LinearLayout textStyles, @NonNull ShortsTimelineView timeline, @NonNull LinearLayout toolTabs, @NonNull LinearLayout trimChoices, @NonNull LinearLayout trimRow, @NonNull TextView tvClipMeta, @NonNull TextView tvLayoutHint, @NonNull TextView tvLimit, @NonNull TextView tvMusicCredit, @NonNull TextView tvPosition, @NonNull TextView tvPreviewHint, @NonNull TextView tvSuggestStatus, @NonNull TextView tvVoiceHint) {
        this.rootLayout = rootLayout; this.btnCancelExport = btnCancelExport; this.btnClose = btnClose; this.btnExport = btnExport; this.btnSafeZone = btnSafeZone; this.btnVoiceDelete = btnVoiceDelete; this.btnVoiceRecord = btnVoiceRecord; this.etText = etText; this.exportOverlay = exportOverlay; this.filterChoices = filterChoices; this.ivFreezeFrame = ivFreezeFrame; this.ivPlayState = ivPlayState; this.layoutChoices = layoutChoices; this.musicChoices = musicChoices; this.panelContainer = panelContainer; this.panelEffects = panelEffects; this.panelLayout = panelLayout; this.panelMusic = panelMusic; this.panelText = panelText; this.panelTrim = panelTrim; this.panelVoice = panelVoice; this.playerView = playerView; this.previewFrame = previewFrame; this.safeZone = safeZone; this.segCrop = segCrop; this.segFit = segFit; this.sliderMusic = sliderMusic; this.sliderOriginal = sliderOriginal; this.sliderVoice = sliderVoice; this.suggestChips = suggestChips; this.suggestRow = suggestRow; this.suggestScroll = suggestScroll; this.switchProgress = switchProgress; this.switchZoom = switchZoom; this.tabEffects = tabEffects; this.tabLayout = tabLayout; this.tabMusic = tabMusic; this.tabText = tabText; this.tabTrim = tabTrim; this.tabVoice = tabVoice; this.textDurations = textDurations; this.textKinds = textKinds; this.textStyles = textStyles; this.timeline = timeline; this.toolTabs = toolTabs; this.trimChoices = trimChoices; this.trimRow = trimRow; this.tvClipMeta = tvClipMeta; this.tvLayoutHint = tvLayoutHint; this.tvLimit = tvLimit; this.tvMusicCredit = tvMusicCredit; this.tvPosition = tvPosition; this.tvPreviewHint = tvPreviewHint; this.tvSuggestStatus = tvSuggestStatus; this.tvVoiceHint = tvVoiceHint;
    }

    /**
     * Returns the root captured at construction, which is the view the caller attaches.
     */
    @Override
    @NonNull
    public View getRoot() { return rootLayout; }
    /** Inflates the editor's layout (activity_shorts_editor) and looks its views up by id. */
    @NonNull
    public static ShortsEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout's root layout_ attributes are not resolved against any
        // parent, and the view is not attached. The caller must attach it, for example as an
        // activity's content view.
        View root = inflater.inflate(R.layout.activity_shorts_editor, null, false);
        // Each findViewById result is typed by the parameter it fills, so a view of the wrong
        // class throws ClassCastException during inflate. An absent id gives null without any
        // error, and the field keeps that null despite its @NonNull mark.
        return new ShortsEditorBinding((ConstraintLayout) root,
                root.findViewById(R.id.btnCancelExport),
                root.findViewById(R.id.btnClose),
                root.findViewById(R.id.btnExport),
                root.findViewById(R.id.btnSafeZone),
                root.findViewById(R.id.btnVoiceDelete),
                root.findViewById(R.id.btnVoiceRecord),
                root.findViewById(R.id.etText),
                root.findViewById(R.id.exportOverlay),
                root.findViewById(R.id.filterChoices),
                root.findViewById(R.id.ivFreezeFrame),
                root.findViewById(R.id.ivPlayState),
                root.findViewById(R.id.layoutChoices),
                root.findViewById(R.id.musicChoices),
                root.findViewById(R.id.panelContainer),
                root.findViewById(R.id.panelEffects),
                root.findViewById(R.id.panelLayout),
                root.findViewById(R.id.panelMusic),
                root.findViewById(R.id.panelText),
                root.findViewById(R.id.panelTrim),
                root.findViewById(R.id.panelVoice),
                root.findViewById(R.id.playerView),
                root.findViewById(R.id.previewFrame),
                root.findViewById(R.id.safeZone),
                root.findViewById(R.id.segCrop),
                root.findViewById(R.id.segFit),
                root.findViewById(R.id.sliderMusic),
                root.findViewById(R.id.sliderOriginal),
                root.findViewById(R.id.sliderVoice),
                root.findViewById(R.id.suggestChips),
                root.findViewById(R.id.suggestRow),
                root.findViewById(R.id.suggestScroll),
                root.findViewById(R.id.switchProgress),
                root.findViewById(R.id.switchZoom),
                root.findViewById(R.id.tabEffects),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.tabMusic),
                root.findViewById(R.id.tabText),
                root.findViewById(R.id.tabTrim),
                root.findViewById(R.id.tabVoice),
                root.findViewById(R.id.textDurations),
                root.findViewById(R.id.textKinds),
                root.findViewById(R.id.textStyles),
                root.findViewById(R.id.timeline),
                root.findViewById(R.id.toolTabs),
                root.findViewById(R.id.trimChoices),
                root.findViewById(R.id.trimRow),
                root.findViewById(R.id.tvClipMeta),
                root.findViewById(R.id.tvLayoutHint),
                root.findViewById(R.id.tvLimit),
                root.findViewById(R.id.tvMusicCredit),
                root.findViewById(R.id.tvPosition),
                root.findViewById(R.id.tvPreviewHint),
                root.findViewById(R.id.tvSuggestStatus),
                root.findViewById(R.id.tvVoiceHint));
    }
}

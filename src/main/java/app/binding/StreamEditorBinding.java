/*
 * Stores references for a large screen: a LinearLayout root, plain views such as edit fields,
 * labels, panels and scroll rows, and six nested bindings for sub-sections (four ToggleRowBinding,
 * one CameraOverlayBinding and one SummaryBinding). It does no inflation or view lookup itself.
 * The constructor takes every piece ready-made and assigns it to a final field, and getRoot
 * returns the root. Any change to the set of views therefore means changing both the parameter
 * list and every call site.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.RootProvider;

public final class StreamEditorBinding implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final LinearLayout actionRow;

	@NonNull
	public final HorizontalScrollView scrollChips;

	/**
	 * Held as a nested binding rather than a View, so this class never touches its children;
	 * bottomBar, actionBar and footerBar share this type and can be confused with it at a call
	 * site.
	 */
	@NonNull
	public final ToggleRowBinding topBar;

	@NonNull
	public final ImageButton backButton;

	@NonNull
	public final LinearLayout contentLayout;

	/**
	 * Its type appears in no other slot, so the compiler catches a misplaced argument here, unlike
	 * the many TextView and LinearLayout slots.
	 */
	@NonNull
	public final CameraOverlayBinding sourcePicker;

	@NonNull
	public final EditText titleInput;

	@NonNull
	public final TextView titleLabel;

	@NonNull
	public final TextView subtitleLabel;

	@NonNull
	public final LinearLayout leftPanel;

	@NonNull
	public final LinearLayout rightPanel;

	@NonNull
	public final TextView bottomLabel;

	@NonNull
	public final LinearLayout bottomPanel;

	@NonNull
	public final TextView bottomTitle;

	@NonNull
	public final TextView bottomSubtitle;

	@NonNull
	public final LinearLayout footerPanel;

	@NonNull
	public final TextView footerLabel;

	@NonNull
	public final ToggleRowBinding bottomBar;

	@NonNull
	public final SummaryBinding pickerItem;

	@NonNull
	public final ToggleRowBinding actionBar;

	@NonNull
	public final LinearLayout sectionOne;

	@NonNull
	public final LinearLayout sectionTwo;

	@NonNull
	public final ImageView sectionIcon;

	@NonNull
	public final LinearLayout sectionPanel;

	@NonNull
	public final TextView sectionTitle;

	@NonNull
	public final LinearLayout sectionBody;

	@NonNull
	public final TextView sectionHint;

	@NonNull
	public final TextView sectionNote;

	@NonNull
	public final ImageView noteIcon;

	@NonNull
	public final TextView noteLabel;

	@NonNull
	public final TextView noteValue;

	@NonNull
	public final ImageView noteBadge;

	@NonNull
	public final FrameLayout noteFrame;

	@NonNull
	public final TextView noteCaption;

	@NonNull
	public final LinearLayout captionPanel;

	@NonNull
	public final TextView captionText;

	@NonNull
	public final TextView chipLabel;

	@NonNull
	public final LinearLayout chipPanel;

	@NonNull
	public final TextView chipTitle;

	@NonNull
	public final TextView chipSubtitle;

	@NonNull
	public final TextView chipHint;

	@NonNull
	public final LinearLayout chipRow;

	@NonNull
	public final TextView chipValue;

	@NonNull
	public final LinearLayout chipRowTwo;

	@NonNull
	public final TextView chipValueTwo;

	@NonNull
	public final LinearLayout chipSection;

	/**
	 * One of two EditText slots, along with titleInput. scrollChips and suggestionScroll likewise
	 * share HorizontalScrollView, so either pair can be swapped at a call site without a compile
	 * error.
	 */
	@NonNull
	public final EditText searchInput;

	@NonNull
	public final LinearLayout searchPanel;

	@NonNull
	public final LinearLayout searchRow;

	@NonNull
	public final HorizontalScrollView suggestionScroll;

	@NonNull
	public final TextView suggestionLabel;

	@NonNull
	public final ToggleRowBinding footerBar;

	/**
	 * Takes 53 arguments in an order that differs from the field declarations: actionRow and
	 * scrollChips are declared near the top but arrive 18th and 37th. Long runs of TextView and
	 * LinearLayout parameters mean a shifted argument usually still compiles, so match call sites
	 * against this list, not against the fields.
	 */
	public StreamEditorBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton,
			@NonNull ToggleRowBinding topBar, @NonNull LinearLayout contentLayout,
			@NonNull CameraOverlayBinding sourcePicker, @NonNull EditText titleInput,
			@NonNull TextView titleLabel, @NonNull TextView subtitleLabel,
			@NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
			@NonNull ToggleRowBinding bottomBar, @NonNull TextView bottomLabel,
			@NonNull LinearLayout bottomPanel, @NonNull TextView bottomTitle,
			@NonNull TextView bottomSubtitle, @NonNull LinearLayout footerPanel,
			@NonNull TextView footerLabel, @NonNull LinearLayout actionRow,
			@NonNull SummaryBinding pickerItem, @NonNull ToggleRowBinding actionBar,
			@NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
			@NonNull ImageView sectionIcon, @NonNull LinearLayout sectionPanel,
			@NonNull TextView sectionTitle, @NonNull LinearLayout sectionBody,
			@NonNull TextView sectionHint, @NonNull TextView sectionNote,
			@NonNull ImageView noteIcon, @NonNull TextView noteLabel, @NonNull TextView noteValue,
			@NonNull ImageView noteBadge, @NonNull FrameLayout noteFrame,
			@NonNull TextView noteCaption, @NonNull LinearLayout captionPanel,
			@NonNull TextView captionText, @NonNull HorizontalScrollView scrollChips,
			@NonNull TextView chipLabel, @NonNull LinearLayout chipPanel,
			@NonNull TextView chipTitle, @NonNull TextView chipSubtitle,
			@NonNull TextView chipHint, @NonNull LinearLayout chipRow,
			@NonNull TextView chipValue, @NonNull LinearLayout chipRowTwo,
			@NonNull TextView chipValueTwo, @NonNull LinearLayout chipSection,
			@NonNull EditText searchInput, @NonNull LinearLayout searchPanel,
			@NonNull LinearLayout searchRow, @NonNull HorizontalScrollView suggestionScroll,
			@NonNull TextView suggestionLabel, @NonNull ToggleRowBinding footerBar) {
		// Assignments follow the field order rather than the parameter order; every field is
		// final, so the set of views is fixed for the object's lifetime.
		this.root = root;
		this.actionRow = actionRow;
		this.scrollChips = scrollChips;
		this.topBar = topBar;
		this.backButton = backButton;
		this.contentLayout = contentLayout;
		this.sourcePicker = sourcePicker;
		this.titleInput = titleInput;
		this.titleLabel = titleLabel;
		this.subtitleLabel = subtitleLabel;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.bottomLabel = bottomLabel;
		this.bottomPanel = bottomPanel;
		this.bottomTitle = bottomTitle;
		this.bottomSubtitle = bottomSubtitle;
		this.footerPanel = footerPanel;
		this.footerLabel = footerLabel;
		this.bottomBar = bottomBar;
		this.pickerItem = pickerItem;
		this.actionBar = actionBar;
		this.sectionOne = sectionOne;
		this.sectionTwo = sectionTwo;
		this.sectionIcon = sectionIcon;
		this.sectionPanel = sectionPanel;
		this.sectionTitle = sectionTitle;
		this.sectionBody = sectionBody;
		this.sectionHint = sectionHint;
		this.sectionNote = sectionNote;
		this.noteIcon = noteIcon;
		this.noteLabel = noteLabel;
		this.noteValue = noteValue;
		this.noteBadge = noteBadge;
		this.noteFrame = noteFrame;
		this.noteCaption = noteCaption;
		this.captionPanel = captionPanel;
		this.captionText = captionText;
		this.chipLabel = chipLabel;
		this.chipPanel = chipPanel;
		this.chipTitle = chipTitle;
		this.chipSubtitle = chipSubtitle;
		this.chipHint = chipHint;
		this.chipRow = chipRow;
		this.chipValue = chipValue;
		this.chipRowTwo = chipRowTwo;
		this.chipValueTwo = chipValueTwo;
		this.chipSection = chipSection;
		this.searchInput = searchInput;
		this.searchPanel = searchPanel;
		this.searchRow = searchRow;
		this.suggestionScroll = suggestionScroll;
		this.suggestionLabel = suggestionLabel;
		this.footerBar = footerBar;
	}

	/**
	 * Returns the outer LinearLayout typed as View; the nested bindings are reached through their
	 * own fields.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

/*
 * Inflates a dialog layout and binds 29 child views: an image and close icon, a header container
 * with title and meta text, action rows held as LinearLayouts, two label TextViews and plain View
 * dividers. inflate resolves every id in a fixed order inside a labeled block, then either
 * constructs the binding or falls out to throw a NullPointerException that names the first absent
 * id. The constructor only stores references, and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;
import com.google.android.material.imageview.ShapeableImageView;

import view.RootProvider;

public final class FeatureVideoDialogBinding implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final AppCompatImageView closeIcon;

	@NonNull
	public final ShapeableImageView headerThumb;

	@NonNull
	public final LinearLayout videoHeader;

	/**
	 * Like the other ...Button fields, this is a LinearLayout bound from a tv-prefixed id, so code
	 * reaching it gets the container rather than a TextView.
	 */
	@NonNull
	public final LinearLayout cancelButton;

	@NonNull
	public final LinearLayout copyLinkButton;

	@NonNull
	public final LinearLayout deleteButton;

	@NonNull
	public final LinearLayout editScheduleButton;

	@NonNull
	public final LinearLayout endStreamButton;

	@NonNull
	public final TextView headerMeta;

	@NonNull
	public final TextView headerTitle;

	@NonNull
	public final LinearLayout openStudioButton;

	@NonNull
	public final LinearLayout postponeButton;

	@NonNull
	public final LinearLayout remindButton;

	@NonNull
	public final TextView remindLabel;

	@NonNull
	public final LinearLayout renameButton;

	@NonNull
	public final LinearLayout shareButton;

	@NonNull
	public final TextView shareLabel;

	@NonNull
	public final LinearLayout shortsButton;

	@NonNull
	public final LinearLayout watchButton;

	/**
	 * Divider fields are typed as plain View, so any widget under their view-prefixed ids
	 * satisfies the lookup. Each one pairs by name with a field declared above it.
	 */
	@NonNull
	public final View copyLinkDivider;

	@NonNull
	public final View editScheduleDivider;

	@NonNull
	public final View endStreamDivider;

	@NonNull
	public final View openStudioDivider;

	@NonNull
	public final View postponeDivider;

	@NonNull
	public final View remindDivider;

	@NonNull
	public final View renameDivider;

	@NonNull
	public final View shortsDivider;

	@NonNull
	public final View videoHeaderDivider;

	@NonNull
	public final View watchDivider;

	/**
	 * Parameters follow both the field order and the lookup order, which is alphabetical by id.
	 * With long runs of LinearLayout and View parameters, a shifted argument of the same type
	 * compiles and binds the wrong view without any error.
	 */
	public FeatureVideoDialogBinding(@NonNull LinearLayout root,
			@NonNull AppCompatImageView closeIcon, @NonNull ShapeableImageView headerThumb,
			@NonNull LinearLayout videoHeader, @NonNull LinearLayout cancelButton,
			@NonNull LinearLayout copyLinkButton, @NonNull LinearLayout deleteButton,
			@NonNull LinearLayout editScheduleButton, @NonNull LinearLayout endStreamButton,
			@NonNull TextView headerMeta, @NonNull TextView headerTitle,
			@NonNull LinearLayout openStudioButton, @NonNull LinearLayout postponeButton,
			@NonNull LinearLayout remindButton, @NonNull TextView remindLabel,
			@NonNull LinearLayout renameButton, @NonNull LinearLayout shareButton,
			@NonNull TextView shareLabel, @NonNull LinearLayout shortsButton,
			@NonNull LinearLayout watchButton, @NonNull View copyLinkDivider,
			@NonNull View editScheduleDivider, @NonNull View endStreamDivider,
			@NonNull View openStudioDivider, @NonNull View postponeDivider,
			@NonNull View remindDivider, @NonNull View renameDivider, @NonNull View shortsDivider,
			@NonNull View videoHeaderDivider, @NonNull View watchDivider) {
		this.root = root;
		this.closeIcon = closeIcon;
		this.headerThumb = headerThumb;
		this.videoHeader = videoHeader;
		this.cancelButton = cancelButton;
		this.copyLinkButton = copyLinkButton;
		this.deleteButton = deleteButton;
		this.editScheduleButton = editScheduleButton;
		this.endStreamButton = endStreamButton;
		this.headerMeta = headerMeta;
		this.headerTitle = headerTitle;
		this.openStudioButton = openStudioButton;
		this.postponeButton = postponeButton;
		this.remindButton = remindButton;
		this.remindLabel = remindLabel;
		this.renameButton = renameButton;
		this.shareButton = shareButton;
		this.shareLabel = shareLabel;
		this.shortsButton = shortsButton;
		this.watchButton = watchButton;
		this.copyLinkDivider = copyLinkDivider;
		this.editScheduleDivider = editScheduleDivider;
		this.endStreamDivider = endStreamDivider;
		this.openStudioDivider = openStudioDivider;
		this.postponeDivider = postponeDivider;
		this.remindDivider = remindDivider;
		this.renameDivider = renameDivider;
		this.shortsDivider = shortsDivider;
		this.videoHeaderDivider = videoHeaderDivider;
		this.watchDivider = watchDivider;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

	/**
	 * parent may be null only when attachToParent is false; when it is true, addView is called on
	 * parent.
	 */
	@NonNull
	public static FeatureVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false and then calling addView attaches the view before any lookup
		// runs, so a missing id throws with rootView already inside parent.
		View rootView = inflater.inflate(R.layout.dialog_feature_video, parent, false);
		if (attachToParent) {
			parent.addView(rootView);
		}
		// Each lookup records its id first, so the first missing view can be reported.
		int id;
		// If ivClose and ivHeaderThumb resolve but layoutVideoHeader does not, the break leaves id
		// at R.id.layoutVideoHeader, and the remaining 26 lookups are skipped.
		missingId: {
			id = R.id.ivClose;
			AppCompatImageView closeIcon = ViewFinder.find(id, rootView);
			if (closeIcon == null) {
				break missingId;
			}

			id = R.id.ivHeaderThumb;
			ShapeableImageView headerThumb = ViewFinder.find(id, rootView);
			if (headerThumb == null) {
				break missingId;
			}

			id = R.id.layoutVideoHeader;
			LinearLayout videoHeader = ViewFinder.find(id, rootView);
			if (videoHeader == null) {
				break missingId;
			}

			id = R.id.tvCancel;
			LinearLayout cancelButton = ViewFinder.find(id, rootView);
			if (cancelButton == null) {
				break missingId;
			}

			id = R.id.tvCopyLink;
			LinearLayout copyLinkButton = ViewFinder.find(id, rootView);
			if (copyLinkButton == null) {
				break missingId;
			}

			id = R.id.tvDelete;
			LinearLayout deleteButton = ViewFinder.find(id, rootView);
			if (deleteButton == null) {
				break missingId;
			}

			id = R.id.tvEditSchedule;
			LinearLayout editScheduleButton = ViewFinder.find(id, rootView);
			if (editScheduleButton == null) {
				break missingId;
			}

			id = R.id.tvEndStream;
			LinearLayout endStreamButton = ViewFinder.find(id, rootView);
			if (endStreamButton == null) {
				break missingId;
			}

			// headerMeta and headerTitle are the first TextView targets. From here the tv-prefixed
			// lookups mix LinearLayout and TextView targets, and remindLabel and shareLabel are
			// the only other TextViews.
			id = R.id.tvHeaderMeta;
			TextView headerMeta = ViewFinder.find(id, rootView);
			if (headerMeta == null) {
				break missingId;
			}

			id = R.id.tvHeaderTitle;
			TextView headerTitle = ViewFinder.find(id, rootView);
			if (headerTitle == null) {
				break missingId;
			}

			id = R.id.tvOpenStudio;
			LinearLayout openStudioButton = ViewFinder.find(id, rootView);
			if (openStudioButton == null) {
				break missingId;
			}

			id = R.id.tvPostpone;
			LinearLayout postponeButton = ViewFinder.find(id, rootView);
			if (postponeButton == null) {
				break missingId;
			}

			id = R.id.tvRemind;
			LinearLayout remindButton = ViewFinder.find(id, rootView);
			if (remindButton == null) {
				break missingId;
			}

			id = R.id.tvRemindLabel;
			TextView remindLabel = ViewFinder.find(id, rootView);
			if (remindLabel == null) {
				break missingId;
			}

			id = R.id.tvRename;
			LinearLayout renameButton = ViewFinder.find(id, rootView);
			if (renameButton == null) {
				break missingId;
			}

			id = R.id.tvShare;
			LinearLayout shareButton = ViewFinder.find(id, rootView);
			if (shareButton == null) {
				break missingId;
			}

			id = R.id.tvShareLabel;
			TextView shareLabel = ViewFinder.find(id, rootView);
			if (shareLabel == null) {
				break missingId;
			}

			id = R.id.tvShorts;
			LinearLayout shortsButton = ViewFinder.find(id, rootView);
			if (shortsButton == null) {
				break missingId;
			}

			id = R.id.tvWatch;
			LinearLayout watchButton = ViewFinder.find(id, rootView);
			if (watchButton == null) {
				break missingId;
			}

			// The view-prefixed divider lookups come last; only a null result breaks out, and a
			// view of any type passes.
			id = R.id.viewCopyLink;
			View copyLinkDivider = ViewFinder.find(id, rootView);
			if (copyLinkDivider == null) {
				break missingId;
			}

			id = R.id.viewEditSchedule;
			View editScheduleDivider = ViewFinder.find(id, rootView);
			if (editScheduleDivider == null) {
				break missingId;
			}

			id = R.id.viewEndStream;
			View endStreamDivider = ViewFinder.find(id, rootView);
			if (endStreamDivider == null) {
				break missingId;
			}

			id = R.id.viewOpenStudio;
			View openStudioDivider = ViewFinder.find(id, rootView);
			if (openStudioDivider == null) {
				break missingId;
			}

			id = R.id.viewPostpone;
			View postponeDivider = ViewFinder.find(id, rootView);
			if (postponeDivider == null) {
				break missingId;
			}

			id = R.id.viewRemind;
			View remindDivider = ViewFinder.find(id, rootView);
			if (remindDivider == null) {
				break missingId;
			}

			id = R.id.viewRename;
			View renameDivider = ViewFinder.find(id, rootView);
			if (renameDivider == null) {
				break missingId;
			}

			id = R.id.viewShorts;
			View shortsDivider = ViewFinder.find(id, rootView);
			if (shortsDivider == null) {
				break missingId;
			}

			id = R.id.viewVideoHeader;
			View videoHeaderDivider = ViewFinder.find(id, rootView);
			if (videoHeaderDivider == null) {
				break missingId;
			}

			id = R.id.viewWatch;
			View watchDivider = ViewFinder.find(id, rootView);
			if (watchDivider == null) {
				break missingId;
			}

			// The root cast to LinearLayout runs only after every lookup has passed; a layout
			// whose root is another type fails here with ClassCastException.
			return new FeatureVideoDialogBinding((LinearLayout) rootView, closeIcon, headerThumb,
					videoHeader, cancelButton, copyLinkButton, deleteButton, editScheduleButton,
					endStreamButton, headerMeta, headerTitle, openStudioButton, postponeButton,
					remindButton, remindLabel, renameButton, shareButton, shareLabel, shortsButton,
					watchButton, copyLinkDivider, editScheduleDivider, endStreamDivider,
					openStudioDivider, postponeDivider, remindDivider, renameDivider,
					shortsDivider, videoHeaderDivider, watchDivider);
		}
		// Reached only through a break. id still holds the failing lookup's id, and
		// getResourceName expands it to package:type/entry form for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

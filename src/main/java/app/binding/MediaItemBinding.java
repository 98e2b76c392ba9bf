/*
 * Holds references to a row's views: an icon, label and value texts, left and right containers, an
 * action container and a FrameLayout slot, all under a LinearLayout root. It does no lookup of its
 * own; it is built through the constructor, and getRoot exposes the root as a View.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import view.RootProvider;

public final class MediaItemBinding implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final LinearLayout actionContainer;

	@NonNull
	public final FrameLayout mediaContainer;

	@NonNull
	public final ImageView iconImage;

	@NonNull
	public final TextView labelText;

	@NonNull
	public final LinearLayout leftContainer;

	@NonNull
	public final LinearLayout rightContainer;

	@NonNull
	public final TextView valueText;

	/**
	 * The argument order differs from the field order, with actionContainer and mediaContainer
	 * last. leftContainer, rightContainer and actionContainer share a type, so swapping them still
	 * compiles.
	 */
	public MediaItemBinding(@NonNull LinearLayout root, @NonNull ImageView iconImage,
			@NonNull TextView labelText, @NonNull LinearLayout leftContainer,
			@NonNull LinearLayout rightContainer, @NonNull TextView valueText,
			@NonNull LinearLayout actionContainer, @NonNull FrameLayout mediaContainer) {
		this.root = root;
		this.iconImage = iconImage;
		this.labelText = labelText;
		this.leftContainer = leftContainer;
		this.rightContainer = rightContainer;
		this.valueText = valueText;
		this.actionContainer = actionContainer;
		this.mediaContainer = mediaContainer;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

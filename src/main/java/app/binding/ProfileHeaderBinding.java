/*
 * Stores an avatar image, a banner image and a title text alongside a LinearLayout root, and
 * getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import view.RootProvider;

public final class ProfileHeaderBinding implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final ShapeableImageView avatarImage;

	@NonNull
	public final ShapeableImageView bannerImage;

	@NonNull
	public final TextView titleText;

	/**
	 * avatarImage and bannerImage are both ShapeableImageView, so passing them in the wrong order
	 * compiles and binds each field to the other's view.
	 */
	public ProfileHeaderBinding(@NonNull LinearLayout root,
			@NonNull ShapeableImageView avatarImage, @NonNull ShapeableImageView bannerImage,
			@NonNull TextView titleText) {
		this.root = root;
		this.avatarImage = avatarImage;
		this.bannerImage = bannerImage;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

/*
 * Binds an account row that is already inflated. bind looks up four children under the given view
 * in a fixed order, then throws a NullPointerException naming the first absent one or wraps them
 * with the LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import view.RootProvider;

public final class AccountRowBinding implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final TextView accountText;

	@NonNull
	public final ImageView logoImage;

	@NonNull
	public final TextView platformText;

	@NonNull
	public final TextView statusText;

	/**
	 * Takes logoImage before accountText, unlike the field order. accountText, platformText and
	 * statusText share a type, so a swapped argument still compiles.
	 */
	public AccountRowBinding(@NonNull LinearLayout root, @NonNull ImageView logoImage,
			@NonNull TextView accountText, @NonNull TextView platformText,
			@NonNull TextView statusText) {
		this.root = root;
		this.logoImage = logoImage;
		this.accountText = accountText;
		this.platformText = platformText;
		this.statusText = statusText;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

	/**
	 * Unlike the inflate methods in the other bindings, this one does no inflating; rootView must
	 * itself be a LinearLayout, or the cast at the return throws ClassCastException.
	 */
	@NonNull
	public static AccountRowBinding bind(@NonNull View rootView) {
		// Each lookup records its id first, so the first missing view can be reported.
		int id;
		missingId: {
			id = R.id.ivRowLogo;
			ImageView logoImage = ViewFinder.find(id, rootView);
			if (logoImage == null) {
				break missingId;
			}

			id = R.id.tvRowAccount;
			TextView accountText = ViewFinder.find(id, rootView);
			if (accountText == null) {
				break missingId;
			}

			id = R.id.tvRowPlatform;
			TextView platformText = ViewFinder.find(id, rootView);
			if (platformText == null) {
				break missingId;
			}

			id = R.id.tvRowStatus;
			TextView statusText = ViewFinder.find(id, rootView);
			if (statusText == null) {
				break missingId;
			}

			// Reached only when all four lookups returned non-null views.
			return new AccountRowBinding((LinearLayout) rootView, logoImage, accountText,
					platformText, statusText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

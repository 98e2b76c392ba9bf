package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

import view.RootProvider;

/**
 * Holds one item_account_multi row of the multistream picker (app/accounts/ui/PlatformAccountAdapter).
 * groupLoggedIn holds the name and email lines, so hiding it hides both.
 */
public final class ItemAccountMultiBinding implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final AppCompatButton btnSignIn;

	@NonNull
	public final View groupLoggedIn;

	@NonNull
	public final CircleImageView ivAvatar;

	@NonNull
	public final ImageView ivPlatform;

	@NonNull
	public final ImageView ivSelectPage;

	@NonNull
	public final SwitchCompat switchAccount;

	@NonNull
	public final TextView tvEmail;

	@NonNull
	public final TextView tvName;

	@NonNull
	public final TextView tvRtmp;

	private ItemAccountMultiBinding(@NonNull LinearLayout root, @NonNull AppCompatButton btnSignIn,
			@NonNull View groupLoggedIn, @NonNull CircleImageView ivAvatar,
			@NonNull ImageView ivPlatform, @NonNull ImageView ivSelectPage,
			@NonNull SwitchCompat switchAccount, @NonNull TextView tvEmail, @NonNull TextView tvName,
			@NonNull TextView tvRtmp) {
		this.root = root;
		this.btnSignIn = btnSignIn;
		this.groupLoggedIn = groupLoggedIn;
		this.ivAvatar = ivAvatar;
		this.ivPlatform = ivPlatform;
		this.ivSelectPage = ivSelectPage;
		this.switchAccount = switchAccount;
		this.tvEmail = tvEmail;
		this.tvName = tvName;
		this.tvRtmp = tvRtmp;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

	@NonNull
	public static ItemAccountMultiBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View rootView = inflater.inflate(R.layout.item_account_multi, parent, false);
		if (attachToParent) {
			parent.addView(rootView);
		}
		int id;
		missingId: {
			id = R.id.btnSignIn;
			AppCompatButton btnSignIn = ViewFinder.find(id, rootView);
			if (btnSignIn == null) {
				break missingId;
			}
			id = R.id.groupLoggedIn;
			View groupLoggedIn = ViewFinder.find(id, rootView);
			if (groupLoggedIn == null) {
				break missingId;
			}
			id = R.id.ivAvatar;
			CircleImageView ivAvatar = ViewFinder.find(id, rootView);
			if (ivAvatar == null) {
				break missingId;
			}
			id = R.id.ivPlatform;
			ImageView ivPlatform = ViewFinder.find(id, rootView);
			if (ivPlatform == null) {
				break missingId;
			}
			id = R.id.ivSelectPage;
			ImageView ivSelectPage = ViewFinder.find(id, rootView);
			if (ivSelectPage == null) {
				break missingId;
			}
			id = R.id.switchAccount;
			SwitchCompat switchAccount = ViewFinder.find(id, rootView);
			if (switchAccount == null) {
				break missingId;
			}
			id = R.id.tvEmail;
			TextView tvEmail = ViewFinder.find(id, rootView);
			if (tvEmail == null) {
				break missingId;
			}
			id = R.id.tvName;
			TextView tvName = ViewFinder.find(id, rootView);
			if (tvName == null) {
				break missingId;
			}
			id = R.id.tvRtmp;
			TextView tvRtmp = ViewFinder.find(id, rootView);
			if (tvRtmp == null) {
				break missingId;
			}
			return new ItemAccountMultiBinding((LinearLayout) rootView, btnSignIn, groupLoggedIn,
					ivAvatar, ivPlatform, ivSelectPage, switchAccount, tvEmail, tvName, tvRtmp);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Inflates the account list item layout and collects nine child views into final fields. The
 * static inflate method looks each id up in a fixed order and either builds the binding or throws
 * a NullPointerException naming the first child it could not find. The constructor only stores
 * what it is given, and getRoot hands back the inflated RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

import view.RootProvider;

public final class AccountItemBinding implements RootProvider {
	@NonNull
	public final RelativeLayout root;

	@NonNull
	public final AppCompatButton signInButton;

	@NonNull
	public final AppCompatButton signOutButton;

	/**
	 * A ConstraintLayout Group, so visibility set on it applies to every view it references; the
	 * lookup checks only that the Group exists, not which views it lists.
	 */
	@NonNull
	public final Group loggedInGroup;

	@NonNull
	public final CircleImageView avatarImage;

	@NonNull
	public final ImageView platformIcon;

	@NonNull
	public final AppCompatImageView selectPageIcon;

	@NonNull
	public final AppCompatTextView emailText;

	@NonNull
	public final AppCompatTextView nameText;

	@NonNull
	public final AppCompatTextView rtmpText;

	public AccountItemBinding(@NonNull RelativeLayout root,
			@NonNull AppCompatButton signInButton, @NonNull AppCompatButton signOutButton,
			@NonNull Group loggedInGroup, @NonNull CircleImageView avatarImage,
			@NonNull ImageView platformIcon, @NonNull AppCompatImageView selectPageIcon,
			@NonNull AppCompatTextView emailText, @NonNull AppCompatTextView nameText,
			@NonNull AppCompatTextView rtmpText) {
		this.root = root;
		this.signInButton = signInButton;
		this.signOutButton = signOutButton;
		this.loggedInGroup = loggedInGroup;
		this.avatarImage = avatarImage;
		this.platformIcon = platformIcon;
		this.selectPageIcon = selectPageIcon;
		this.emailText = emailText;
		this.nameText = nameText;
		this.rtmpText = rtmpText;
	}

	/**
	 * Returns the root typed as View; code that needs the RelativeLayout type reads the root field
	 * instead.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

	@NonNull
	public static AccountItemBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		// Inflating with a parent but attach false lets layout params resolve against parent while
		// leaving the row detached, so attaching it is up to the caller.
		View rootView = inflater.inflate(R.layout.item_account, parent, false);
		// Each lookup records its id first, so the first missing view can be reported.
		int id;
		// Each successful lookup falls through to the return inside the block, so the code after
		// the block runs only when a break fired. For example, if btnSignIn is found and
		// btnSignOut is not, id still holds R.id.btnSignOut at the break, the message names that
		// entry, and the seven later lookups never run.
		missingId: {
			id = R.id.btnSignIn;
			AppCompatButton signInButton = ViewFinder.find(id, rootView);
			if (signInButton == null) {
				break missingId;
			}

			id = R.id.btnSignOut;
			AppCompatButton signOutButton = ViewFinder.find(id, rootView);
			if (signOutButton == null) {
				break missingId;
			}

			id = R.id.groupLoggedIn;
			Group loggedInGroup = ViewFinder.find(id, rootView);
			if (loggedInGroup == null) {
				break missingId;
			}

			id = R.id.ivAvatar;
			CircleImageView avatarImage = ViewFinder.find(id, rootView);
			if (avatarImage == null) {
				break missingId;
			}

			id = R.id.ivPlatform;
			ImageView platformIcon = ViewFinder.find(id, rootView);
			if (platformIcon == null) {
				break missingId;
			}

			id = R.id.ivSelectPage;
			AppCompatImageView selectPageIcon = ViewFinder.find(id, rootView);
			if (selectPageIcon == null) {
				break missingId;
			}

			id = R.id.tvEmail;
			AppCompatTextView emailText = ViewFinder.find(id, rootView);
			if (emailText == null) {
				break missingId;
			}

			id = R.id.tvName;
			AppCompatTextView nameText = ViewFinder.find(id, rootView);
			if (nameText == null) {
				break missingId;
			}

			id = R.id.tvRtmp;
			AppCompatTextView rtmpText = ViewFinder.find(id, rootView);
			if (rtmpText == null) {
				break missingId;
			}

			// The cast assumes the layout's root is a RelativeLayout; any other root type throws
			// ClassCastException here, even though all nine lookups succeeded.
			return new AccountItemBinding((RelativeLayout) rootView, signInButton, signOutButton,
					loggedInGroup, avatarImage, platformIcon, selectPageIcon, emailText, nameText,
					rtmpText);
		}
		// getResourceName expands the id to its package:type/entry name. The label and this local
		// share the name missingId, which Java allows because labels live in their own namespace.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

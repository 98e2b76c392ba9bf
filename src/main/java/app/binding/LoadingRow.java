package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

import view.RootProvider;

/**
 * Holds one item_chat row of the chat list (app/accounts/ui/ChatMessageAdapter): the author's
 * avatar and platform badge, the message and its more-options button.
 */
public final class LoadingRow implements RootProvider {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final CircleImageView avatar;

	@NonNull
	public final ImageView platformIcon;

	@NonNull
	public final TextView messageText;

	@NonNull
	public final ImageView optionIcon;

	private LoadingRow(@NonNull LinearLayout root, @NonNull CircleImageView avatar,
			@NonNull ImageView platformIcon, @NonNull TextView messageText,
			@NonNull ImageView optionIcon) {
		this.root = root;
		this.avatar = avatar;
		this.platformIcon = platformIcon;
		this.messageText = messageText;
		this.optionIcon = optionIcon;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

	@NonNull
	public static LoadingRow bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivAvatar;
			CircleImageView avatar = ViewFinder.find(id, rootView);
			if (avatar == null) {
				break missingId;
			}
			id = R.id.ivPlatform;
			ImageView platformIcon = ViewFinder.find(id, rootView);
			if (platformIcon == null) {
				break missingId;
			}
			id = R.id.tvMessage;
			TextView messageText = ViewFinder.find(id, rootView);
			if (messageText == null) {
				break missingId;
			}
			id = R.id.ivOption;
			ImageView optionIcon = ViewFinder.find(id, rootView);
			if (optionIcon == null) {
				break missingId;
			}
			return new LoadingRow((LinearLayout) rootView, avatar, platformIcon, messageText, optionIcon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Holds a search input, a clear button and an inner container under a FrameLayout root. It only
 * stores views and, unlike the other binding classes here, is not final, so it can be subclassed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.dalnetix.lily.live.ui.view.InterceptKeyBackEditText;

import view.RootProvider;

public class SearchBarBinding implements RootProvider {
	@NonNull
	public final FrameLayout root;

	@NonNull
	public final ImageButton clearButton;

	@NonNull
	public final FrameLayout searchContainer;

	@NonNull
	public final InterceptKeyBackEditText searchInput;

	/**
	 * searchInput is passed before clearButton, although the fields declare it after, so call
	 * sites should follow this parameter list.
	 */
	public SearchBarBinding(@NonNull FrameLayout root,
			@NonNull InterceptKeyBackEditText searchInput, @NonNull ImageButton clearButton,
			@NonNull FrameLayout searchContainer) {
		this.root = root;
		this.searchInput = searchInput;
		this.clearButton = clearButton;
		this.searchContainer = searchContainer;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

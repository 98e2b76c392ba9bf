/*
 * Inflates a list layout and binds its progress bar and RecyclerView, optionally adding the result
 * to a parent before the lookups run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.ViewFinder;
import com.dalnetix.lily.live.R;
import view.RootProvider;

/**
 * Holds a list screen made of a progress bar and a RecyclerView inside a ConstraintLayout root
 * (layout dialog_list_fb_account: the Facebook account list sheet).
 */
public final class RecyclerListBinding implements RootProvider {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final RecyclerView recyclerView;

	public RecyclerListBinding(@NonNull ConstraintLayout root,
			@NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
		this.root = root;
		this.progressBar = progressBar;
		this.recyclerView = recyclerView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

	/**
	 * parent carries no nullness annotation; it must be non-null when attachToParent is true,
	 * because addView is called on it.
	 */
	@NonNull
	public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.dialog_list_fb_account, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Both lookups run before any check, unlike the labeled-block pattern in the other
		// bindings, so a missing progress bar does not skip the RecyclerView lookup.
		ProgressBar progressBar = ViewFinder.find(R.id.progressBar, root);
		RecyclerView recyclerView = ViewFinder.find(R.id.recyclerView, root);
		if (progressBar == null || recyclerView == null) {
			// progressBar is tested first, so if both views are missing the message names
			// progressBar's id.
			int missing = progressBar == null ? R.id.progressBar : R.id.recyclerView;
			throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
		}
		// The cast assumes the layout root is a ConstraintLayout; any other root type throws
		// ClassCastException here.
		return new RecyclerListBinding((ConstraintLayout) root, progressBar, recyclerView);
	}
}

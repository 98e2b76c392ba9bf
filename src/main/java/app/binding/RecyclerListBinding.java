package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import view.RootProvider;

/**
 * Holds a list screen made of a progress bar and a RecyclerView inside a ConstraintLayout root. It
 * has no inflate or bind method.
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
}

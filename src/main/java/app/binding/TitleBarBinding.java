package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

/**
 * Holds a title bar's root and its single text view. getRoot() returns the ConstraintLayout root.
 */
public final class TitleBarBinding implements RootProvider {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatTextView titleText;

	public TitleBarBinding(@NonNull ConstraintLayout root,
			@NonNull AppCompatTextView titleText) {
		this.root = root;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

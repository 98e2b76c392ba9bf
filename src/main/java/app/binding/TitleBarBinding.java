/*
 * Wraps a ConstraintLayout root and one AppCompatTextView field, btnOk, the only child it exposes;
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import view.RootProvider;

public final class TitleBarBinding implements RootProvider {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatTextView btnOk;

	public TitleBarBinding(@NonNull ConstraintLayout root,
			@NonNull AppCompatTextView btnOk) {
		this.root = root;
		this.btnOk = btnOk;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

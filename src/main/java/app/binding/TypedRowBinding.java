/*
 * Wraps a LinearLayout root plus an int tag. Each constructor keeps only root and type: the three
 * forms ending in an int take type from the caller, and the others fix it at 2, 8, 10 or 9.
 * getRoot returns root for every type value.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import view.RootProvider;

// Several row layouts share this class; type tells which one it holds.
public final class TypedRowBinding implements RootProvider {
	/**
	 * Values set in this class are 2, 8, 9 and 10, plus whatever callers pass in; nothing here
	 * checks the range.
	 */
	public final int type;

	@NonNull
	public final LinearLayout root;

	public TypedRowBinding(@NonNull LinearLayout root, @NonNull View view,
			@NonNull TextView firstText, int type) {
		this.type = type;
		this.root = root;
	}

	@Override
	@NonNull
	public View getRoot() {
		// Every branch, default included, returns root, so any int, such as 8 or a negative value,
		// yields the same view. default sits before case 9, but Java matches case labels by value,
		// so 9 still takes its own branch.
		switch (this.type) {
			case 0: {
				return root;
			}

			case 1: {
				return root;
			}

			case 2: {
				return root;
			}

			case 3: {
				return root;
			}

			case 4: {
				return root;
			}

			case 5: {
				return root;
			}

			case 6: {
				return root;
			}

			case 7: {
				return root;
			}

			default: {
				return root;
			}

			case 9: {
				return root;
			}
		}
	}

	public TypedRowBinding(@NonNull LinearLayout root, @NonNull View view,
			@NonNull TextView firstText, @NonNull TextView secondText, int type) {
		this.type = type;
		this.root = root;
	}

	public TypedRowBinding(@NonNull LinearLayout root, @NonNull View view,
			@NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
			int type) {
		this.type = type;
		this.root = root;
	}

	public TypedRowBinding(@NonNull LinearLayout root) {
		this.type = 2;
		this.root = root;
	}

	public TypedRowBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
			@NonNull TextView secondText, @NonNull TextView thirdText,
			@NonNull TextView fourthText, @NonNull TextView fifthText) {
		this.type = 8;
		this.root = root;
	}

	public TypedRowBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
			@NonNull TextView secondText, @NonNull LinearLayout firstLayout,
			@NonNull LinearLayout secondLayout, @NonNull TextView thirdText,
			@NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText) {
		this.type = 10;
		this.root = root;
	}

	public TypedRowBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView imageView,
			@NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
			@NonNull LinearLayout firstLayout, @NonNull TextView fourthText,
			@NonNull TextView fifthText, @NonNull TextView sixthText,
			@NonNull TextView seventhText) {
		this.type = 9;
		this.root = root;
	}
}

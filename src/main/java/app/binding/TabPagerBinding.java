/*
 * Holds a ViewPager2 and a TabLayout under a ConstraintLayout root. It only stores them and does
 * nothing to link tabs to pages.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import view.RootProvider;

public final class TabPagerBinding implements RootProvider {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ViewPager2 pager;

	@NonNull
	public final TabLayout tabs;

	public TabPagerBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager,
			@NonNull TabLayout tabs) {
		this.root = root;
		this.pager = pager;
		this.tabs = tabs;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}
}

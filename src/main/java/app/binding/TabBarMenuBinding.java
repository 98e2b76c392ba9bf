/*
 * Inflates the tab bar menu layout and binds its folding tab bar, throwing at once if that view is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import client.yalantis.com.foldingtabbar.FoldingTabBar;

import com.dalnetix.lily.live.R;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class TabBarMenuBinding implements RootProvider {
  public final RelativeLayout rootView;

  public final FoldingTabBar tabBar;

  public TabBarMenuBinding(@NonNull RelativeLayout rootView, @NonNull FoldingTabBar tabBar) {
    this.rootView = rootView;
    this.tabBar = tabBar;
  }

  @NonNull
  public static TabBarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns a detached root, so the caller
    // must add getRoot() to a container itself.
    View root = inflater.inflate(R.layout.tab_bar_menu, null, false);
    FoldingTabBar tabBar = ViewFinder.find(R.id.folding_tab_bar, root);
    if (tabBar == null) {
      String missingId = root.getResources().getResourceName(R.id.folding_tab_bar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    return new TabBarMenuBinding((RelativeLayout) root, tabBar);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

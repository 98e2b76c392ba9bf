/*
 * Click handler for the climb sheet's buttons: both actions dismiss the sheet first and then act
 * on the owning discover feed fragment. Action 0 walks from that fragment up to its
 * DiscoverTabFragment parent and on to that fragment's HomeActivity to select tab 0; any other
 * action asks the feed fragment to hide its parent bar.
 */
package app.discover2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalnetix.lily.live.ui.home.HomeActivity;

import app.ui4.DiscoverTabFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final DiscoverClimbSheet dialog;
    public final FragmentHost owner;
    public DialogClickListener(DiscoverClimbSheet discoverClimbSheet, FragmentHost fragmentHostVar, int n) {
        action=n;
        this.dialog = discoverClimbSheet;
        this.owner = fragmentHostVar;
    }
    
    @Override
    public final void onClick(View view) {
        switch (action)
        {
            case 0:
                this.dialog.dismiss();
                // A null owner means the sheet closes and nothing else happens.
                FragmentHost host = this.owner;
                if (host != null) {

                    // The owner must be a DiscoverFeedFragment; any other FragmentHost makes this
                    // cast throw.
                    DiscoverFeedFragment discoverFeedFragment = (DiscoverFeedFragment) host;

                    DiscoverTabFragment discoverTabFragment;
                    Fragment parentFragment = ((Fragment) discoverFeedFragment).getParentFragment();
                    if ((parentFragment instanceof DiscoverTabFragment)!=false) {
                        discoverTabFragment = (DiscoverTabFragment) parentFragment;
                    } else {
                        discoverTabFragment = null;
                    }

                    // If the feed fragment sits under another kind of parent, or the activity is
                    // not a HomeActivity, the chain stops here and no tab changes.
                    if (discoverTabFragment != null) {
                        FragmentActivity fragmentActivity = ((Fragment) discoverTabFragment).getActivity();
                        HomeActivity homeActivity;
                        if (fragmentActivity instanceof HomeActivity) {
                            homeActivity = (HomeActivity) fragmentActivity;
                        } else {
                            homeActivity = null;
                        }
                        if (homeActivity != null) {
                            homeActivity.selectTab(0);
                        }
                    }
                }
                break;

            default:
                this.dialog.dismiss();
                FragmentHost otherHost = this.owner;
                if (otherHost != null) {
                    ((DiscoverFeedFragment) otherHost).hideParentBar();
                }
        }

    }

}

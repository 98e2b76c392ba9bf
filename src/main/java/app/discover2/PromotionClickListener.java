/*
 * Click handler for a promotion item: action 0 opens the channel menu for the promotion, any other
 * action opens its channel with false as the second argument.
 */
package app.discover2;

import android.view.View;

import com.dalnetix.lily.live.discover.data.PromotionDoc;

public final class PromotionClickListener implements View.OnClickListener {
    public final PromotionDoc promotion;
    public final int action;
    public final FragmentHost host;
    public PromotionClickListener(DiscoverFeedFragment homePageHeader, PromotionDoc drawerItemDoc, int n) {
        action=n;
        // The fragment is stored as a FragmentHost and cast back on each click, so the host must
        // stay a DiscoverFeedFragment.
        this.host = (FragmentHost) homePageHeader;
        this.promotion = drawerItemDoc;
    }
    
    @Override
    public final void onClick(View view) {
        switch (action)
        {
            case 0:
                ((DiscoverFeedFragment) this.host).showChannelMenu(this.promotion);
                break;
            default:
                ((DiscoverFeedFragment) this.host).openChannel(this.promotion, false);
        }
    }
}

// Stand-in for the BidMachine SDK's ad size resolver base (the SDK can't be had): the base of
// io.bidmachine.BannerSizeResolver, which gives the size of a request; no request is built here.
package builders;

import android.util.Size;
import io.bidmachine.ContextProvider;
import params.RequestParams;

public abstract class BaseSizeResolver {
    public final boolean forAuction;

    public BaseSizeResolver(boolean forAuction) {
        this.forAuction = forAuction;
    }

    public abstract Size resolveSize(ContextProvider contextProvider, RequestParams request);
}

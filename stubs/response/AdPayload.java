// Stand-in for a second ad SDK's VAST payload (response.AdPayload), written nowhere: its error tracking URLs
// (app.cache.TaskHolder.collectBundleParams).
package response;

import java.util.List;

public class AdPayload {
    public List<String> errorUrls;
}

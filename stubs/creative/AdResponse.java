// Stand-in for an ad SDK's VAST response (creative.AdResponse), written nowhere: the error tracking URLs that
// app.cache.TaskHolder.collectParams fills in.
package creative;

import java.util.List;

public class AdResponse {
    public List<String> errorUrls;
}

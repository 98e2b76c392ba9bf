// Stand-in for the Facebook SDK's app-indexing request factory (an internal of the SDK): a Graph API POST of the
// view tree to the app's indexing edge, built with the SDK's public GraphRequest and not sent from here.
package graph

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod

object GraphRequests {
    @JvmStatic
    fun newIndexRequest(tree: String, accessToken: AccessToken?, appId: String): GraphRequest {
        val params = Bundle()
        params.putString("tree", tree)
        return GraphRequest(accessToken, "$appId/app_indexing", params, HttpMethod.POST)
    }
}

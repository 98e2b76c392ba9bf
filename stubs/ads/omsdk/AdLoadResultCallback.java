// Stand-in for the ad SDK's load-result callback (an SDK piece under a short package that can't be had): the error
// hook adapter.gam.GamFullScreenCallback calls.
package ads.omsdk;

import errors.LoadingError;

public interface AdLoadResultCallback {
    void onError(LoadingError error);
}

/*
 * Callback contract for the outcome of an ad request, which reports either an error or a response.
 */
package io.bidmachine;

import ads3.AdError2;

public interface AdResponseErrorListener {
    void onError(AdError2 adError);

    void onResponse(AdResponse adResponse);
}

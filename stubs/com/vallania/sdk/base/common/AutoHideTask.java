// Stand-in for a Vallania ad SDK callback under an obfuscated role name (the SDK can't be had): the dispatch that CallbackAdapter forwards.
package com.vallania.sdk.base.common;

public interface AutoHideTask {
    void dispatch(QueryKey query);
}

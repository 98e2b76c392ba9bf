// Stand-in for a Vallania ad SDK request key (the SDK can't be had): type only, as CallbackAdapter hands it on.
package com.vallania.sdk.base.common;

public class QueryKey {
}

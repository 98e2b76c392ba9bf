/*
 * Holds one Map of request entries, created along with the object.
 */
package com.vallania.sdk.base.network;

import java.util.Map;

public final class RequestMap {

    public final Map entries = androidx.datastore.preferences.protobuf.r0_2.r();
}

// Stand-in for the Vallania ad SDK's request timeouts under this (decompiler-given) name (an SDK class that can't be
// had): type only, handed on with a bid request.
package com.vallania.sdk.base.network;

public class OrientationProperties {
}

// Stand-in for the Moloco SDK's native ad payload (the SDK can't be had): type only, kept by the VAST parse's resume state.
package com.moloco.sdk.internal.publisher.nativead.model;

public class NativeAdPayload {
}

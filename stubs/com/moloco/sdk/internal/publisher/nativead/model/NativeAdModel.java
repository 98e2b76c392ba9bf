// Stand-in for the Moloco SDK's parsed native ad (the SDK can't be had): type only, kept by the parser's resume state.
package com.moloco.sdk.internal.publisher.nativead.model;

public class NativeAdModel {
}

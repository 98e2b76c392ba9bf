// Stand-in for the Moloco SDK's OpenRTB bid response model (the SDK can't be had): type only, kept by the load resume state.
package com.moloco.sdk.internal.ortb.model;

public class OrtbModel {
}

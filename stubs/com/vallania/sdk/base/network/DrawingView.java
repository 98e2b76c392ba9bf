// Stand-in for the Vallania ad SDK's response parser type under this (decompiler-given) name (an SDK class that can't
// be had): turns a host's HTTP response into its result.
package com.vallania.sdk.base.network;

public interface DrawingView {
    Object parse(com.vallania.sdk.okhttp3.i0_2 response) throws Exception;
}

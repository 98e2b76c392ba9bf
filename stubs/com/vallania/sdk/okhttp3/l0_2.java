// Stand-in for the Vallania ad SDK's shaded OkHttp route under a compiled name (an SDK class that can't be had);
// only its type is used.
package com.vallania.sdk.okhttp3;

public class l0_2 {
}

// Stand-in for the InMobi SDK's initialisation callback (the SDK can't be had); no InMobi SDK starts here.
package com.inmobi.sdk;

public interface SdkInitializationListener {
}

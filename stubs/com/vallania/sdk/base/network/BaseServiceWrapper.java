// Stand-in for the Vallania ad SDK's service response (an obfuscated SDK class that can't be had): type only, as AdLoadListener hands it on.
package com.vallania.sdk.base.network;

public class BaseServiceWrapper {
}

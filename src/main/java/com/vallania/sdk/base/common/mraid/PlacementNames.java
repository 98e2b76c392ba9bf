/*
 * Maps placement code 1 to "Inline" and 2 to "Interstitial"; any other code gives the string
 * "null".
 */
package com.vallania.sdk.base.common.mraid;

public abstract class PlacementNames {
    public static String getPlacementName(int placement) {
        String str;
        switch (placement) {
            case 1:
                str = "Inline";
                break;
            case 2:
                str = "Interstitial";
                break;
            default:
                str = "null";
                break;
        }
        return str;
    }
}

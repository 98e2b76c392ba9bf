/*
 * Converts integer MRAID feature codes to names: 1 SMS, 2 Tel, 3 Calendar, 4 StorePicture, 5
 * InlineVideo, 6 VPAID. Any other code returns the four-letter string "null", not a Java null.
 */
package com.vallania.sdk.base.common.mraid;

public abstract class MraidFeatureNames {
    public static String getFeatureName(int feature) {
        String name;
        switch (feature) {
            case 1:
                name = "SMS";
                break;
            case 2:
                name = "Tel";
                break;
            case 3:
                name = "Calendar";
                break;
            case 4:
                name = "StorePicture";
                break;
            case 5:
                name = "InlineVideo";
                break;
            case 6:
                name = "VPAID";
                break;
            default:
                name = "null";
                break;
        }
        return name;
    }
}

// Stand-in for Adjust's attribution record (the Adjust SDK is not served here); the ad SDK only passes it on.
package com.adjust.sdk;

public class AdjustAttribution {
}

// Stand-in for the InMobi ad SDK's image asset of an ad response (the SDK can't be had).
package com.inmobi.media.ads.network.inmobiJson.model;

public class Image {
}

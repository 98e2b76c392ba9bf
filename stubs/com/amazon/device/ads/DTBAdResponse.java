// Stand-in for the Amazon Publisher Services SDK's bid response (not served on Maven Central); no bid is made here.
package com.amazon.device.ads;

public class DTBAdResponse {
}

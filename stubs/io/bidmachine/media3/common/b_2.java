// Stand-in for BidMachine's shaded media3 Format under its compiled name (the SDK can't be had): the sample MIME type.
package io.bidmachine.media3.common;

public class b_2 {
    public String n;
}

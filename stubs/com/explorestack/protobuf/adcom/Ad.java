// Stand-in for the BidMachine SDK's shaded AdCOM ad message (its protobuf classes can't be had): the fields
// io.bidmachine.BidResponseInfo reads, at their protobuf defaults (no bid response is ever received here).
package com.explorestack.protobuf.adcom;

import java.util.Collections;
import java.util.List;

public class Ad {
    public String getId() {
        return "";
    }

    public int getAdomainCount() {
        return 0;
    }

    public List<String> getAdomainList_2() {
        return Collections.emptyList();
    }

    public boolean hasDisplay() {
        return false;
    }

    public Display getDisplay() {
        return new Display();
    }

    public boolean hasVideo() {
        return false;
    }

    public static class Display {
        public boolean hasBanner() {
            return false;
        }

        public String getAdm() {
            return "";
        }

        public boolean hasNative() {
            return false;
        }
    }
}
